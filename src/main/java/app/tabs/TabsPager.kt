package app.tabs

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The pager under a tab row: [content] draws each page. */
@Composable
fun TabsPager(modifier: Modifier, pagerState: PagerState, content: @Composable (Int) -> Unit) {
    HorizontalPager(state = pagerState, modifier = modifier) { page -> content(page) }
}
