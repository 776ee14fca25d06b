package com.selterex.app.compose.screen.teamlist

import androidx.compose.foundation.lazy.LazyListState
import com.selterex.app.compose.screen.schedule.needsScrollTo
import kotlinx.coroutines.delay

// Waits briefly, then scrolls the list back to the first item if it is not already there.
internal suspend fun scrollToTopAfterDelay(listState: LazyListState) {
    // The 100 ms wait comes first, so the position check reads the list state after it.
    delay(100)
    if (listState.needsScrollTo(0)) {
        listState.scrollToItem(0)
    }
}
