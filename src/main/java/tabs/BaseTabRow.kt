/*
 * Lays out a tab header over a horizontal pager, and both share one PagerState. The pager's
 * current page picks the highlighted tab and the indicator position, and a tab tap animates the
 * pager, so swiping and tapping stay in step. Callers supply the tab label and page composables.
 * The page count comes from the PagerState the caller created, not from the tab list.
 */
package tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import kotlinx.coroutines.launch

/**
 * A row of [tabs] over a pager of their pages; a tap on a tab scrolls the pager to its page. One
 * tab shows its page without the row.
 */
@Composable
fun <T : BaseTab> BaseTabRow(
    tabs: List<T>,
    pagerState: PagerState,
    tabContent: @Composable (T) -> Unit,
    pageContent: @Composable (Int) -> Unit,
) {
    val colors = LocalAppColors.current
    // The click callback is not a coroutine, so a tap launches the page animation from this scope,
    // which is kept across recompositions.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        if (tabs.size > 1) {
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth(),
                containerColor = colors.background.primary,
                contentColor = colors.text.primary,
                edgePadding = 0.dp,
                indicator = { positions ->
                    if (pagerState.currentPage < positions.size) {
                        // The guard above skips the indicator while the current page has no tab
                        // position. For example, a pager of 5 pages over 3 tabs, sitting on page
                        // 4, would otherwise index past the positions list and throw.
                        TabRowDefaults.SecondaryIndicator(
                            Modifier.tabIndicatorOffset(positions[pagerState.currentPage]),
                            color = colors.text.accent,
                        )
                    }
                },
            ) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { tabContent(tab) },
                        selectedContentColor = colors.text.primary,
                        unselectedContentColor = colors.text.secondary,
                    )
                }
            }
        }
        // weight(1f) gives the pager all the height left under the tab row, or the whole column
        // when the row is left out.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
            pageContent(page)
        }
    }
}
