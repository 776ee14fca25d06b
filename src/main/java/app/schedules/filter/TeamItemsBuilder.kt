package app.schedules.filter

import a9.resolveTeamNameForConfig
import app.schedule.filter.TeamRow
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.selterex.domain.model.team.Team
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

suspend fun buildTeamItems(viewModel: DraftFilterViewModel): ImmutableList<TeamRow> {
    // Favourites first, then the teams selected when the sheet opened, then by id.
    val comparator = compareByDescending<Team> { viewModel.teamFavoritesProvider.isFavorite(it.id) }
        .thenByDescending { it.id in viewModel.selectedTeamIds }
        .thenBy { it.id }
    // Sorting happens before mapping, so row order follows the comparator rather than the
    // repository's order.
    return viewModel.teamRepository.getTeams()
        .sortedWith(comparator)
        .map { team ->
            val teamId = "team-${team.id}"
            val teamName = resolveTeamNameForConfig(team, viewModel.appConfig, false, true)
            val item = ScheduleFilter.Team(team.id)
            // The selected ids are read from the config once for every team in the list.
            val isSelected: Boolean =
                viewModel.appConfig.refreshAll().contains(team.id)
            val isFavorite: Boolean =
                viewModel.teamFavoritesProvider.isFavorite(team.id)
            TeamRow(
                key = teamId,
                teamName = teamName,
                item = item,
                selected = isSelected,
                favorite = isFavorite,
                imageResource = viewModel.teamResources.resolveLogo(team, false, false)
            )
        }
        .toImmutableList()
}
