/*
 * Builds one standings table for a single team's screen and exposes it as a StateFlow of
 * TeamStandingsUiState. Loading starts whenever the connectivity observer invokes its callback and
 * on each resume, and stops on pause. Every start cancels the previous collection, so only one
 * collector writes the state. Each standings emission picks a tab and section, fills a
 * StatsTableBuilder through populateTable, and replaces the table only when the result has rows.
 * Failures keep existing rows and set the empty-standings error only while the table is still
 * empty.
 */
package com.selterex.app.compose.screen.team.standings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineContextProvider
import com.selterex.app.compose.component.stats.StatsTableBuilder
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.schedule.matches
import com.selterex.app.compose.screen.standings.populateTable
import com.selterex.app.compose.screen.team.errorContext
import com.selterex.app.compose.screen.team.handleError
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.domain.repository.StandingsRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.TeamFavorites
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import table.initialTableState

class TeamStandingsViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val standingsRepository: StandingsRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppConfig,
    private val teamResources: TeamResources,
    val navigationProvider: NavigationProvider,
    private val teamFavorites: TeamFavorites,
    private val resources: ResourceProvider,
    private val messaging: Messaging,
    private val scope: CoroutineContextProvider,
) : ViewModel(), LifecycleAware {

    /**
     * The !! throws at construction if the navigation arguments lack ScreenParam.TeamId, so this
     * screen must always be opened with that key.
     */
    private val teamId: Int = savedStateHandle[ScreenParam.TeamId.key]!!

    private val _uiState = MutableStateFlow(
        TeamStandingsUiState(
            tableState = initialTableState(resources),
            error = null,
        ),
    )
    val state = _uiState.asStateFlow()

    init {
        connectivityObserver.observe(viewModelScope) {
            fetchStandings()
        }
    }

    /**
     * Holds the running standings collection; it is replaced by fetchStandings and cancelled by
     * onPause.
     */
    private var job: Job? = null

    private fun fetchStandings() {
        // Connectivity callbacks and onResume can both call this, so the old collector is
        // cancelled first to keep two collectors from racing on _uiState.
        job?.cancel()
        job = standingsRepository.standings()
            .distinctUntilChanged()
            .onEach { result ->
                result.onSuccess { tabs ->
                    val team = teamRepository.getTeam(teamId) ?: return@onEach
                    // Prefer the tab and section containing the team, otherwise the first-priority one.
                    val tab = tabs.firstOrNull { tab ->
                        tab.sections?.any { it.matches(team) } == true
                    } ?: tabs.firstOrNull { tab ->
                        tab.sections?.any { it.priority == 1 } == true
                    } ?: return@onEach
                    // Section choice follows the tab choice: the team's own section when the tab
                    // contains it, otherwise the tab's priority-1 section; if neither exists the
                    // emission is skipped and state is left unchanged.
                    val section = tab.sections?.firstOrNull { it.matches(team) }
                        ?: tab.sections?.firstOrNull { it.priority == 1 }
                        ?: return@onEach
                    // Non-empty section rows win; an empty or null section list falls back to the
                    // tab's rows, and if those are null too nothing is updated.
                    val rows = section.rows?.takeIf { it.isNotEmpty() } ?: tab.rows ?: return@onEach
                    val tableBuilder = StatsTableBuilder(resources, title = tab.title, showHeader = true)
                    populateTable(
                        section = section,
                        teamId = 0,
                        tableBuilder = tableBuilder,
                        rows = rows,
                        teamRepository = teamRepository,
                        appConfig = appConfig,
                        teamResources = teamResources,
                        teamFavorites = teamFavorites,
                    )
                    val built = tableBuilder.build()
                    // An empty built table keeps the previous table on screen, yet the error is
                    // still cleared because the fetch succeeded.
                    _uiState.value = _uiState.value.copy(
                        tableState = built.takeIf { it.rows.isNotEmpty() } ?: _uiState.value.tableState,
                        error = null,
                    )
                }.onFailure { error ->
                    handleError(6, null, error, errorContext(), false)
                    // A failed result only shows the error when nothing is displayed yet, so stale
                    // standings stay visible after a later failure.
                    if (state.value.tableState.rows.isEmpty()) {
                        _uiState.value = _uiState.value.copy(error = R.string.empty_standings)
                    }
                    messaging.acknowledge()
                }
            }.catch {
                // Catches exceptions thrown upstream or inside onEach; after this the flow
                // completes, so no further updates arrive until fetchStandings runs again.
                if (state.value.tableState.rows.isEmpty()) {
                    _uiState.value = _uiState.value.copy(error = R.string.empty_standings)
                }
            }.flowOn(scope)
            .launchIn(viewModelScope)
    }

    /**
     * Stops collection while paused; onResume starts a fresh one, which re-reads the repository
     * flow.
     */
    override fun onPause() {
        job?.cancel()
    }

    override fun onResume() {
        fetchStandings()
    }
}
