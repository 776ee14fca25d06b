package com.selterex.app.compose.screen.team.stats

import androidx.compose.runtime.Composable

// Recomposes a stats row with the arguments it was created with.
private class TeamStatsRowLambda2(
    private val state: StatsRow,
    private val hasOpponentStats: Boolean,
    private val multiline: Boolean,
) {
    @Composable
    operator fun invoke() {
        // All three arguments are fixed at construction; different row values need a new instance.
        TeamStatsRow(state = state, hasOpponentStats = hasOpponentStats, multiline = multiline)
    }
}
