package app.schedules.filter

import app.common.ListFilter
import app.schedule.ChainedComparator
import app.schedule.filter.TeamRow
import app.schedule.filter.TeamUiState
import app.teams.resolveTeamNameForConfig
import app.ui.support.UiUtils
import app.util.containsTeam
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

suspend fun buildTeamItems(viewModel: DraftFilterViewModel): ImmutableList<TeamRow> {
    val comparator = ChainedComparator(
        ChainedComparator(
            ListFilter(viewModel, 13),
            viewModel,
            6
        ),
        viewModel,
        5
    )
    // Sorting happens before mapping, so row order follows the comparator rather than the
    // repository's order.
    return viewModel.teamRepository.getTeams()
        .sortedWith(comparator)
        .map { team ->
            val teamId = "team-${team.id}"
            val teamName = resolveTeamNameForConfig(team, viewModel.appConfig, false, true, 10)
            val item = TeamUiState(team.id)
            // The selected ids are read from the config once for every team in the list.
            val isSelected: Boolean =
                viewModel.appConfig.draftFilterTeamIds().contains(team.id)
            val isFavorite: Boolean =
                containsTeam(viewModel.teamFavoritesProvider, team)
            TeamRow(
                key = teamId,
                teamName = teamName,
                item = item,
                selected = isSelected,
                favorite = isFavorite,
                imageResource = UiUtils.teamResourceIdWithFlag(
                    team, viewModel.teamResources, false
                )
            )
        }
        .toImmutableList()
}
