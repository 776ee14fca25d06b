/*
 * Sends a team or player stats result into the view model. On success the data goes to the
 * matching section builder. On failure a non-fatal error is reported. Only when no items are
 * showing yet does it also switch the screen to an empty-state message and ask messaging to flag a
 * lost connection.
 */
package app.bririro

import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.sports.schedules.football.ncaa.R

class BririRoLoader(
    private val viewModel: BririRoViewModel,
) {
    suspend fun onTeamResult(
        result: Result<List<TeamSeasonStatsSection>>,
    ) {
        result
            .onSuccess { sections -> viewModel.buildTeamSections(sections) }
            .onFailure { error ->
                SuperfanCrashReporter.nonFatal(4, "onTeamStatsFailed", error, SuperfanCrashReporter.tagOf(viewModel))
                // Items already on screen are kept when a later load fails, so the empty state
                // replaces the list only when nothing is loaded.
                if (viewModel.uiState.value.items.isEmpty()) {
                    viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(emptyState = R.string.stat_leaders_team_empty)
                    viewModel.messaging.showNoInternetIfOffline()
                }
            }
    }

    suspend fun onPlayerResult(
        result: Result<PlayerBririRo>,
    ) {
        result
            .onSuccess { playerBririRo -> viewModel.buildPlayerSections(playerBririRo) }
            .onFailure { error ->
                SuperfanCrashReporter.nonFatal(4, "onPlayerStatsFailed", error, SuperfanCrashReporter.tagOf(viewModel))
                if (viewModel.uiState.value.items.isEmpty()) {
                    viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(emptyState = R.string.stat_leaders_player_empty)
                    viewModel.messaging.showNoInternetIfOffline()
                }
            }
    }
}
