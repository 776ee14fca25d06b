package com.selterex.app.compose.screen.schedule

/**
 * Returns true unless everything in g fits the tested bounds.
 */
class HasItemsOutsideViewportCheck(private val lazyListState: androidx.compose.foundation.lazy.v) : () -> Boolean {
    override fun invoke(): Boolean {
        var outsideViewport = false
        // When j is 0 the result is false.
        if ((lazyListState.i() as androidx.compose.foundation.lazy.q_2).j != 0) {
            val visibleItemsEnd = (lazyListState.i() as androidx.compose.foundation.lazy.q_2).i +
                (lazyListState.i() as androidx.compose.foundation.lazy.q_2).h
            // first() and last() would throw on an empty g; the j check above is the only guard.
            val firstVisibleItem = (lazyListState.i() as androidx.compose.foundation.lazy.q_2).g.first()
                as androidx.compose.foundation.lazy.r_2
            val lastVisibleItem = (lazyListState.i() as androidx.compose.foundation.lazy.q_2).g.last()
                as androidx.compose.foundation.lazy.r_2
            // The first item has to sit exactly at the top of the list
            if (firstVisibleItem.a == 0 && firstVisibleItem.o == 0) {
                // The last item has to be the final one and end inside the viewport
                if ((lastVisibleItem.a + 1) != (lazyListState.i() as androidx.compose.foundation.lazy.q_2).j ||
                    (lastVisibleItem.o + lastVisibleItem.p) > visibleItemsEnd
                ) {
                    outsideViewport = true
                }
            } else {
                // Any first entry with a or o non-zero makes the result true, whatever the last
                // entry is.
                outsideViewport = true
            }
        }
        return outsideViewport
    }
}
