package com.selterex.app.compose.screen.team.stats

import androidx.compose.runtime.Composable

// Recomposes the section header with the arguments it was created with.
private class TeamStatsHeaderLambda2(
    private val state: StatsHeaderState,
    private val hasOpponentStats: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Both arguments are fixed at construction; a changed header needs a new instance.
        TeamStatsHeader(state = state, hasOpponentStats = hasOpponentStats)
    }
}
