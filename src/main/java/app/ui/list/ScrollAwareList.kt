/*
 * Forwards each vertical pre-scroll delta of a LazyColumn to a callback through a nested-scroll
 * connection, consuming none of it.
 */
package app.ui.list

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll

/** A lazy list that reports each vertical scroll it is offered (in px, before it scrolls) to [onScroll]. */
@Composable
fun ScrollAwareList(
    modifier: Modifier = Modifier,
    onScroll: (Int) -> Unit,
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) {
    // Keyed on onScroll, so a different callback instance builds a new connection.
    val connection = remember(onScroll) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // toInt truncates toward zero: 2.7 px reports 2, and -2.7 reports -2.
                onScroll(available.y.toInt())
                // Consuming nothing leaves the whole delta for the list to scroll.
                return Offset.Zero
            }
        }
    }
    LazyColumn(modifier = modifier.nestedScroll(connection), state = state, content = content)
}
