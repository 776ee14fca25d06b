/*
 * Draws one tab's title as medium-weight text. The color comes from the theme's tab colors and
 * depends on whether the pager's current page equals this tab's index.
 */
package com.selterex.app.compose.component.tabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.selterex.app.compose.theme.AppThemeLocal
import ui.pager.tabs.TabItem

internal class TabLabel(
    private val tab: TabItem,
    private val pagerState: PagerState,
    private val index: Int,
    private val fontSize: TextUnit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = tab.title(),
            // The tab of the current page gets the selected color
            color = if (pagerState.currentPage == index) {
                // For example, with currentPage 2 only the label built with index 2 takes the
                // selected color, and labels with any other index use unselected.
                AppThemeLocal.current.tabColors.selected
            } else {
                AppThemeLocal.current.tabColors.unselected
            },
            fontSize = fontSize,
            fontWeight = FontWeight.Medium
        )
    }
}
