/*
 * Wraps a composable page lambda so invoking it with an index draws that page.
 */
package com.selterex.app.compose.component.tabs

import androidx.compose.runtime.Composable

internal class SimpleTabLayoutPageContent(
    private val page: @Composable (index: Int) -> Unit
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(index: Int) {
        page(index)
    }
}
