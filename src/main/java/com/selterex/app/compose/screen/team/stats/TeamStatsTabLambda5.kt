package com.selterex.app.compose.screen.team.stats

import androidx.compose.runtime.Composable

// Recomposes the tab from its state with the arguments it was created with.
private class TeamStatsTabLambda5(
    private val state: TeamStatsTabState,
    private val onScroll: (
        Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Calls the TeamStatsTab overload taking state, with arguments fixed at construction.
        TeamStatsTab(state = state, onScroll = onScroll)
    }
}
