package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.lazy.LazyListState
import com.selterex.app.compose.screen.schedule.isScrollNeeded
import kotlinx.coroutines.delay

/**
 * Waits 100 ms, then jumps to the first item without animation, but only when isScrollNeeded
 * reports that reaching index 0 needs a scroll.
 */
private suspend fun scrollListToTop(listState: LazyListState) {
    delay(100)
    if (listState.isScrollNeeded(0)) {
        listState.scrollToItem(0)
    }
}
