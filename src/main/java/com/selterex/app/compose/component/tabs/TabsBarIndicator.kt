/*
 * Draws a 6 dp secondary indicator in the given color under the tab position of the pager's
 * current page.
 */
package com.selterex.app.compose.component.tabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class TabsBarIndicator(
    private val pagerState: PagerState,
    private val indicatorColor: Color
) : Function3<List<TabPosition>, Composer, Int, Unit> {
    override fun invoke(tabPositions: List<TabPosition>, composer: Composer, unused: Int) {
        // The bounds check skips drawing when the current page has no matching tab position, for
        // example currentPage 3 with only three positions.
        if (pagerState.currentPage < tabPositions.size) {
            val indicator: @Composable () -> Unit = {
                TabRowDefaults.SecondaryIndicator(
                    with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]) },
                    6.dp,
                    indicatorColor,
                )
            }
            // The composable lambda is cast to its (Composer, Int) form and run in the passed
            // composer with changed 0.
            @Suppress("UNCHECKED_CAST")
            (indicator as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
