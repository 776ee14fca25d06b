/*
 * Builds the team list for the draft filter screen and applies taps and clears to the saved team
 * selection. The state starts with no items, and init fills it. Each tap or clear saves a new
 * selection to the repository, then rebuilds every item from the repository's current selection.
 * The order uses the snapshot taken at construction, so toggling a team changes its selected flag
 * but never moves it in the list.
 */
package com.selterex.app.compose.screen.draft.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.screen.game.GameScreenHelpers
import com.selterex.app.compose.screen.schedule.filter.ScheduleFilterItem
import com.selterex.app.compose.screen.team.isFavorite
import com.selterex.app.ext.model.logoResource
import com.selterex.app.model.TeamNameFormatter
import com.selterex.app.provider.TeamResources
import com.selterex.data.repository.DraftFilterRepository
import com.selterex.domain.model.team.Team
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.ScreenResumedEvent
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.Tracker
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DraftFilterViewModel(
    private val tracker: Tracker,
    private val teamRepository: TeamRepository,
    private val teamFavorites: TeamFavorites,
    private val appConfig: AppConfig,
    private val draftFilterRepository: DraftFilterRepository,
    private val teamResources: TeamResources,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {

    // Selection as it was when the screen opened
    private val selectedTeamIds = draftFilterRepository.selectedTeams.flow.value

    private val filterState = MutableStateFlow(
        DraftFilterState(
            items = persistentListOf(),
            showAll = appConfig.showAll(),
        ),
    )

    val uiState: StateFlow<DraftFilterState> = filterState.asStateFlow()

    /**
     * Makes read, toggle and save one step, so two quick taps on different teams cannot both read
     * the same old set and lose one of the changes; the refresh that follows runs outside the
     * lock.
     */
    private val tapLock = Mutex()

    init {
        viewModelScope.launch {
            // Replaces the whole state, so showAll is read from the config again here rather than
            // taken from the initial value.
            filterState.value = DraftFilterState(
                items = filterItems(),
                showAll = appConfig.showAll(),
            )
        }
    }

    override fun onPause() {}

    override fun onResume() {
        viewModelScope.launch {
            tracker.track(ScreenResumedEvent)
        }
    }

    fun onClear() {
        viewModelScope.launch {
            // Saving an empty set deselects every team, while the list order still follows the
            // snapshot from when the screen opened.
            draftFilterRepository.saveSelectedTeamIds(emptySet())
            refreshItems()
        }
    }

    fun onItemTap(teamId: Int) {
        viewModelScope.launch {
            tapLock.withLock {
                val updated = GameScreenHelpers.toggle(draftFilterRepository.selectedTeams.flow.value, teamId)
                draftFilterRepository.saveSelectedTeamIds(updated)
            }
            refreshItems()
        }
    }

    private suspend fun refreshItems() {
        // Uses copy so only the items change and showAll stays as it was.
        filterState.value = filterState.value.copy(items = filterItems())
    }

    /**
     * Runs on the injected dispatcher. Selection is read live for each item, while the order comes
     * from the snapshot.
     */
    private suspend fun filterItems(): ImmutableList<ScheduleFilterItem> {
        return withContext(dispatcher) {
            // For example, if team 3 is a favorite, team 1 was selected at opening and team 2 is
            // neither, the order is 3, 1, 2; ties fall back to ascending id.
            GameScreenHelpers.loadTeams(teamRepository)
                // Favorites first, then teams selected when the screen opened
                .sortedWith(
                    compareByDescending<Team> { teamFavorites.isFavorite(it) }
                        .thenByDescending { selectedTeamIds.contains(it.id) }
                        .thenBy { it.id },
                )
                .map { team ->
                    ScheduleFilterItem(
                        id = "team-${team.id}",
                        title = TeamNameFormatter.format(team, appConfig.teamNameStyle(), true),
                        isSelected = draftFilterRepository.selectedTeams.flow.value.contains(team.id),
                        isFavorite = teamFavorites.isFavorite(team),
                        logoResId = team.logoResource(teamResources),
                        onTap = { onItemTap(team.id) },
                    )
                }
                .toImmutableList()
        }
    }
}
