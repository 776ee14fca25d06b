/*
 * Returns early unless auto-scroll is enabled and isIndexVisible(0) is true; only then calls f
 * with index 0.
 */
package com.selterex.app.compose.screen.game.plays

import androidx.compose.foundation.lazy.LazyListState
import com.selterex.app.compose.screen.schedule.isIndexVisible

internal suspend fun scrollToTopIfNeeded(state: GamePlaysState, lazyListState: LazyListState) {
    if (!state.autoScroll || !lazyListState.isIndexVisible(0)) return
    lazyListState.f(0)
}
