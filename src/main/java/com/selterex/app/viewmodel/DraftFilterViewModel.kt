/*
 * Builds the list of team filter items for a draft filter screen and keeps the chosen team ids in
 * DraftFilterRepository. Items are ordered by the selection captured at construction, then
 * favorites, then label. Each item's selected flag comes from the repository's current ids. A tap
 * on a team item or a clear saves a new id set in a coroutine on viewModelScope, then rebuilds the
 * whole list so filterItems emits it.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.draft.filter.FilterItem
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.selterex.domain.model.schedule.filter.TeamScheduleFilter
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import formatting.TeamFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import repository.DraftFilterRepository
import util.SetOps

class DraftFilterViewModel(private val teamProvider: TeamProvider, private val resourceProvider: ResourceProvider, private val settingsProvider: SettingsProvider, private val teamFavorites: TeamFavorites, private val appConfigProvider: AppConfigProvider, private val draftFilterRepository: DraftFilterRepository, private val themeProvider: ThemeProvider) : ViewModel() {

    /**
     * Reads the repository on every access, so each rebuild marks isSelected from the latest saved
     * ids rather than a cached copy.
     */
    private val selectedTeamIds: Set<Int>
        get() = draftFilterRepository.teamIds.value

    /**
     * The same label is shown on the item and used as the last sort key, so a change in appConfig
     * can change both text and order.
     */
    private fun formatTeamLabel(team: Team): String = TeamFormatter.label(team, appConfigProvider.appConfig)

    private val itemsState: MutableStateFlow<List<FilterItem>> = MutableStateFlow(emptyList())

    val filterItems: StateFlow<List<FilterItem>> = itemsState.asStateFlow()

    // Selection as it was when the view model was created; used only for ordering
    private val initialSelectedTeamIds: Set<Int> = draftFilterRepository.teamIds.value

    /**
     * This block must stay below itemsState and initialSelectedTeamIds. Property initializers run
     * in declaration order, and rebuildFilterItems needs both already set.
     */
    init {
        rebuildFilterItems()
    }

    /**
     * The comparators wrap outward, so the selection test decides first. On a tie the favorite
     * test decides, and only then the label. Because the selection test uses the construction-time
     * snapshot, toggling a team flips its isSelected but does not move it in the list.
     */
    private fun rebuildFilterItems() {
        // Initially selected teams first, then favorites, then by label
        itemsState.value = teamProvider.teams
            .sortedWith(NameTieBreaker(FavoriteTieBreaker(Comparator<Team> { team, other ->
                compareValues(!initialSelectedTeamIds.contains(team.id), !initialSelectedTeamIds.contains(other.id))
            })))
            .map { team ->
                FilterItem(
                    model = FilterItemModel(
                        scheduleFilter = TeamScheduleFilter(team.id),
                        label = formatTeamLabel(team),
                        imageResource = if (settingsProvider.isShowLogos) resourceProvider.teamLogo(team) else null,
                        isShowLogo = settingsProvider.isShowLogos,
                        isSelected = team.id in selectedTeamIds,
                        isFavorite = teamFavorites.isFavoriteTeam(team),
                        uiTheme = themeProvider.uiTheme
                    )
                )
            }
    }

    /**
     * Any filter that is not a TeamScheduleFilter is ignored.
     */
    fun onDraftItemTap(filter: ScheduleFilter) {
        val teamFilter = filter as? TeamScheduleFilter ?: return
        val teamId = teamFilter.teamId
        SetOps.toggle(selectedTeamIds, teamId)
        // selectedTeamIds is read again inside the coroutine, so the saved set is the toggle of
        // whatever the repository holds when the coroutine runs. The list is rebuilt only after
        // saveTeamIds returns.
        viewModelScope.launch(Dispatchers.b()) {
            draftFilterRepository.saveTeamIds(SetOps.toggle(selectedTeamIds, teamId))
            rebuildFilterItems()
        }
    }

    fun clearFilters() {
        viewModelScope.launch(Dispatchers.b()) {
            draftFilterRepository.saveTeamIds(emptySet())
            rebuildFilterItems()
        }
    }

    private inner class FavoriteTieBreaker(private val comparator: Comparator<Team>) : Comparator<Team> {
        override fun compare(o1: Team, o2: Team): Int {
            var result = comparator.compare(o1, o2)
            if (result == 0) {
                // The arguments are swapped so favorites sort first. If o1 is a favorite and o2 is
                // not, compareValues(false, true) = -1 puts o1 ahead.
                result = compareValues(
                    teamFavorites.isFavoriteTeam(o2),
                    teamFavorites.isFavoriteTeam(o1)
                )
            }
            return result
        }
    }

    private inner class NameTieBreaker(private val comparator: Comparator<Team>) : Comparator<Team> {
        override fun compare(o1: Team, o2: Team): Int {
            var result = comparator.compare(o1, o2)
            if (result == 0) {
                // Labels compare as plain Strings, so the order is case-sensitive and not
                // locale-aware.
                result = compareValues(formatTeamLabel(o1), formatTeamLabel(o2))
            }
            return result
        }
    }
}
