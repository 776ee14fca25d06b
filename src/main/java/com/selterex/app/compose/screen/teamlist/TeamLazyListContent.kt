/*
 * Registers one lazy-list entry per team in state.items, keying each through TeamLazyListKey and
 * drawing it through TeamLazyListItemContent with the five tap callbacks.
 */
package com.selterex.app.compose.screen.teamlist

import androidx.compose.foundation.lazy.LazyListScope

class TeamLazyListContent(
    private val state: TeamListState,
    private val onTeamTap: (Int) -> Unit,
    private val onAlarmTap: (Int) -> Unit,
    private val onTeamFavoriteTap: (Int) -> Unit,
    private val onTicketTap: (Int) -> Unit,
    private val onApparelTap: (Int) -> Unit
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        val itemContent = TeamLazyListItemContent(
            state,
            onTeamTap,
            onAlarmTap,
            onTeamFavoriteTap,
            onTicketTap,
            onApparelTap
        )
        // Count and key read the same state.items, so every index reaching the key and item
        // lambdas lies within that list.
        scope.items(
            count = state.items.size, key = TeamLazyListKey(state), itemContent = { index -> itemContent(this, index) }
        )
    }
}
