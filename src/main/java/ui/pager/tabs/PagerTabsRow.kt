/*
 * Draws a pager's tab row in Compose and keeps it in step with the pager. The selected tab and the
 * indicator both follow pagerState.currentPage. A tap animates the pager, which moves the row's
 * selection in turn, so the two stay linked only through PagerState.
 */
package ui.pager.tabs

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import tabs.BaseTab

/**
 * The tab row bound to [pagerState], 42 dp high: fixed with fewer than four tabs, scrollable
 * otherwise (as ScrollingPagerTabRow); the current page's tab is selected and a tap scrolls to its page.
 */
@Composable
fun PagerTabs(
    tabs: List<BaseTab>,
    pagerState: PagerState,
    backgroundColor: Color,
    indicatorColor: Color,
    selectedColor: Color,
    unselectedColor: Color,
) {
    // A suspend call such as animateScrollToPage cannot run in an onClick, so taps launch it in
    // this scope, which lives as long as the composable does.
    val scope = rememberCoroutineScope()
    val modifier = Modifier.height(42.dp)
    // The size check skips the indicator when the pager has more pages than there are tabs; for
    // example, page 4 with three tabs would index past positions.
    val indicator: @Composable (List<androidx.compose.material3.TabPosition>) -> Unit = { positions ->
        if (pagerState.currentPage < positions.size) {
            TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(positions[pagerState.currentPage]), color = indicatorColor)
        }
    }
    // Both row kinds below take this one lambda, so the tabs look and behave the same whichever
    // row is drawn.
    val items: @Composable () -> Unit = {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = { Text(tab.label, fontSize = 14.5.sp) },
                selectedContentColor = selectedColor,
                unselectedContentColor = unselectedColor,
            )
        }
    }
    if (tabs.size < 4) {
        TabRow(pagerState.currentPage, modifier, backgroundColor, indicator = indicator, tabs = items)
    } else {
        // An edgePadding of 0 dp starts the first tab at the row's edge instead of the default
        // inset.
        ScrollableTabRow(pagerState.currentPage, modifier, backgroundColor, edgePadding = 0.dp, indicator = indicator, tabs = items)
    }
}
