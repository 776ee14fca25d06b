package com.selterex.app.compose.component.tabs

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal class TabsContentPage(
    private val page: @Composable (index: Int) -> Unit
) : @Composable PagerScope.(index: Int) -> Unit {
    @Composable
    override fun PagerScope.invoke(index: Int) {
        // The PagerScope receiver is dropped; page sees only the index.
        page(index)
    }
}
