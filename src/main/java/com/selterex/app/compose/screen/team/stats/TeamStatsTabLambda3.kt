package com.selterex.app.compose.screen.team.stats

import androidx.compose.runtime.Composable

// Recomposes the tab from its view model with the arguments it was created with.
private class TeamStatsTabLambda3(
    private val viewModel: TeamStatsViewModel,
    private val onScroll: (
        Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are fixed at construction; this goes through the view model overload of
        // TeamStatsTab.
        TeamStatsTab(viewModel = viewModel, onScroll = onScroll)
    }
}
