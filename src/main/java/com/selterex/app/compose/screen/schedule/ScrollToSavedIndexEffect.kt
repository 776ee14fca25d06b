/*
 * With no scrollToIndex it returns at once; otherwise it waits 150 ms, asks shouldScrollToItem,
 * and only on true calls f on the list state with that index.
 */
package com.selterex.app.compose.screen.schedule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollToSavedIndexEffect(
    private val state: ScheduleListState,
    private val lazyListState: androidx.compose.foundation.lazy.v
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val index: Int = state.scrollToIndex ?: return
        val lls: androidx.compose.foundation.lazy.v = lazyListState
        // Wait briefly before scrolling to the saved index
        delay(150L)
        if (shouldScrollToItem(lls, index)) {
            lls.f(index)
        }
    }
}
