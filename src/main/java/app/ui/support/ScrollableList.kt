package app.ui.support

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll

/**
 * A lazy list that reports each vertical scroll delta (in pixels; negative while the content moves
 * up) to [onScroll], so the screen can collapse or expand its header.
 */
@Composable
fun ScrollableList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    onScroll: (Int) -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    val currentOnScroll by rememberUpdatedState(onScroll)
    val connection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                currentOnScroll(available.y.toInt())
                return Offset.Zero
            }
        }
    }
    LazyColumn(modifier = modifier.nestedScroll(connection), state = state, content = content)
}
