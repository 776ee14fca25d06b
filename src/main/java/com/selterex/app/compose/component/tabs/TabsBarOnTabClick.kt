/*
 * Turns a tab index into a pager move: each invocation launches a coroutine in the given scope
 * that animates the pager to that page.
 */
package com.selterex.app.compose.component.tabs

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabsBarOnTabClick(
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Moves the pager to the clicked tab's page
        scope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
