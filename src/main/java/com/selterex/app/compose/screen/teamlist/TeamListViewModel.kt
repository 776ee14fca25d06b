/*
 * Builds the team list screen's state: one row per team, with its name, icon, alarm status,
 * favorite state and season-ended flag. It also handles taps on a team's apparel, ticket and
 * favorite controls. Teams come from teamFilterProvider.items, and each emission rebuilds the
 * whole list through updateTeamItems, which publishes it in teamListStateFlow. Any change to
 * alarms, teams or favorites rebuilds the list again from the latest items value. When search is
 * enabled, each new query in searchState is passed to the filter provider. All flow work runs in
 * viewModelScope on the injected dispatcher.
 */
package com.selterex.app.compose.screen.teamlist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.component.search.SearchState
import com.selterex.app.compose.lifecycle.BaseViewModel
import com.selterex.app.compose.screen.game.isAlarmEnabled
import com.selterex.app.compose.screen.game.isSearchEnabled
import com.selterex.app.compose.screen.team.isFavorite
import com.selterex.app.compose.screen.team.teamDisplayName
import com.selterex.app.compose.screen.team.teamSubtitle
import com.selterex.app.ext.model.resourceId
import com.selterex.app.model.TeamName
import com.selterex.app.model.TeamNameFormatter
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.TeamFilterProvider
import com.selterex.app.provider.TeamResources
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.league.League
import com.selterex.domain.model.league.getSeasonEnded
import com.selterex.domain.model.team.Team
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.repository.LeagueRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.AppPause
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.Tracker
import ui.AlarmItem
import ui.AlarmStatus
import ui.FavoriteState
import kotlin.coroutines.CoroutineContext
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class TeamListViewModel(
    private val appInfo: com.selterex.domain.usecase.AppInfo,
    private val teamRepository: com.selterex.domain.repository.TeamRepository,
    private val teamFavorites: com.selterex.domain.usecase.TeamFavorites,
    private val alarmRepository: com.selterex.domain.repository.AlarmRepository,
    private val appConfig: com.selterex.domain.usecase.AppConfig,
    private val teamResources: com.selterex.app.provider.TeamResources,
    private val eventTracker: com.selterex.domain.usecase.Tracker,
    val navigationProvider: com.selterex.app.provider.NavigationProvider,
    private val teamFilterProvider: com.selterex.app.provider.TeamFilterProvider,
    private val leagueRepository: LeagueRepository,
    val tracker: com.selterex.domain.usecase.Tracker,
    dispatcher: CoroutineContext,
) : BaseViewModel() {

    /**
     * showFilters is read from appConfig only once, here, and updateTeamItems copies it forward,
     * so it keeps its first value for the life of the view model.
     */
    private val teamListState = MutableStateFlow(
        TeamListState(
            items = persistentListOf(),
            showFilters = appConfig.showFilters()
        )
    )
    val teamListStateFlow = teamListState.asStateFlow()

    /**
     * Holds null when search is disabled, so the filterNotNull step in init never lets a query
     * reach the filter provider. Otherwise it starts with an empty query.
     */
    val searchState = MutableStateFlow(SearchState("").takeIf { appInfo.isSearchEnabled() })
    val searchStateFlow = searchState.asStateFlow()

    /**
     * Passed to filterTeams as a function reference, so appConfig is read each time a name is
     * formatted, not once.
     */
    private fun teamName(team: Team): TeamName {
        return TeamNameFormatter.format(team = team, isExpanded = appConfig.isShortTeamNames())
    }

    init {
        val items = teamFilterProvider.items

        // filterTeams is called before items is collected, in the same coroutine.
        viewModelScope.launch(context = dispatcher) {
            teamFilterProvider.filterTeams(teamName = ::teamName, withSearch = appInfo.isSearchEnabled())

            items.collect { teamsList ->
                updateTeamItems(teams = teamsList, league = leagueRepository.currentLeague())
            }
        }

        // mapLatest cancels a search still in progress when a newer query arrives, so only the
        // latest query's search can finish.
        searchStateFlow
            .filterNotNull()
            .mapLatest { searchParams ->
                teamFilterProvider.search(searchParams.query)
            }
            .flowOn(context = dispatcher)
            .launchIn(viewModelScope)

        // The three values are discarded; combine serves only as a trigger, and it emits only
        // after each of the three flows has emitted at least once.
        combine(
            alarmRepository.alarms,
            teamRepository.teams,
            teamFavorites.favorites
        ) { _, _, _ -> }
            .mapLatest {
                // Uses the current filtered list rather than the teams flow, so a rebuild keeps
                // the active filter and search.
                updateTeamItems(teams = items.value, league = leagueRepository.currentLeague())
            }
            .flowOn(context = dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Every row is rebuilt from scratch. isSeasonEnded takes the same value for all rows and is
     * false when league is null, and each alarm status is built with isEnabled set to false.
     */
    private fun updateTeamItems(teams: List<Team>, league: League?) {
        // Captured only to carry showFilters into the new state; it shadows the property of the
        // same name.
        val teamListState = teamListStateFlow.value

        val teamListItems = teams.map { team ->
            TeamListItem(
                teamId = team.id,
                name = TeamNameFormatter.format(team = team, isExpanded = appConfig.isShortTeamNames()),
                icon = team.resourceId(context = teamResources),
                alarmStatus = AlarmStatus(
                    alarmItem = AlarmItem.create(key = team.alarmKey),
                    isActive = isAlarmEnabled(
                        alarmRepository = alarmRepository,
                        alarmKey = team.alarmKey
                    ),
                    isEnabled = false
                ),
                favoriteState = FavoriteState(isFavorite = teamFavorites.isFavorite(team)),
                displayName = team.teamDisplayName(),
                subtitle = team.teamSubtitle(),
                isSeasonEnded = league?.getSeasonEnded() ?: false
            )
        }.toImmutableList()

        this.teamListState.value = TeamListState(
            items = teamListItems,
            showFilters = teamListState.showFilters
        )
    }

    /**
     * A teamId with no matching team is silently ignored, as in onTicketTap and toggleFavorite.
     */
    fun onApparelTap(teamId: Int) {
        viewModelScope.launch {
            val team = teamRepository.findTeam(teamId) ?: return@launch
            eventTracker.trackApparelTap(team, true)
        }
    }

    fun onTicketTap(teamId: Int) {
        viewModelScope.launch {
            val team = teamRepository.findTeam(teamId) ?: return@launch
            eventTracker.trackTicketTap(team, true)
        }
    }

    fun toggleFavorite(teamId: Int) {
        viewModelScope.launch {
            val team = teamRepository.findTeam(teamId) ?: return@launch
            teamFavorites.toggle(team = team)
        }
    }

    /**
     * Records a pause event whenever the lifecycle pauses or stops.
     */
    override fun onPauseOrStop(owner: LifecycleOwner) {
        viewModelScope.launch {
            tracker.trackPause(AppPause)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Nothing to do on resume.
    }
}
