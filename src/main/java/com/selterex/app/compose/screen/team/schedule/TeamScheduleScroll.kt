/*
 * Suspend helper that moves a lazy list to state.selectedIndex. It uses a BooleanRef shared with
 * the caller, so the first qualifying call behaves differently from all later ones.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.foundation.lazy.v
import com.selterex.app.compose.screen.schedule.isItemVisible
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// The first scroll goes straight to the selected item; later ones wait 150 ms first.
internal suspend fun scrollToSelectedIndex(
    state: TeamScheduleUiState,
    firstScroll: Ref.BooleanRef,
    lazyListState: v,
) {
    // A null selectedIndex returns at once and leaves firstScroll untouched.
    val index = state.selectedIndex ?: return
    // A selectedIndex of 0 skips this branch even on the first call, so it waits 150 ms and keeps
    // firstScroll true.
    if (firstScroll.element && state.selectedIndex > 0) {
        if (lazyListState.isItemVisible(index)) {
            lazyListState.k(index)
        }
        // The flag is cleared even when the visibility check fails, so every later call takes the
        // delayed f path.
        firstScroll.element = false
    } else {
        delay(150)
        if (lazyListState.isItemVisible(index)) {
            lazyListState.f(index)
        }
    }
}
