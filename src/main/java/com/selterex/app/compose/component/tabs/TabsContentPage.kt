/*
 * Adapts a page composable to the pager's content signature. It ignores the PagerScope and the
 * incoming flags and calls the page with the index and changed 0.
 */
package com.selterex.app.compose.component.tabs

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class TabsContentPage(
    private val page: @Composable (index: Int) -> Unit
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: PagerScope, index: Int, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (page as Function3<Int, Composer, Int, Unit>).invoke(index, composer, 0)
    }
}
