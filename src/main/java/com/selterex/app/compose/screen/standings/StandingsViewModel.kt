/*
 * Holds the standings screen state and keeps it in step with the repository. fetchStandings
 * collects the standings flow into fetchJob, and setStandings rebuilds each successful emission
 * into one StatsTableBuilder table per tab, then pushes it into the single state flow the screen
 * reads. Fetches start in init, whenever the connectivity callback fires, and on each resume after
 * the first; onPause cancels the running collection. A failed load keeps any tabs already shown
 * and only sets an error message when there are none.
 */
package com.selterex.app.compose.screen.standings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatchers.CoroutineContextProvider
import com.selterex.app.compose.component.stats.StatsTableBuilder
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.screen.game.GameScreenHelpers
import com.selterex.app.compose.screen.team.log
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.domain.repository.StandingsRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.response.StandingsSection
import com.selterex.domain.response.StandingsTab
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.AppResumed
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import topbar.TopBarState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StandingsViewModel(
    connectivityObserver: ConnectivityObserver,
    private val tracker: Tracker,
    private val appInfo: AppInfo,
    private val standingsRepository: StandingsRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppConfig,
    private val messaging: Messaging,
    private val teamResources: TeamResources,
    private val teamFavorites: TeamFavorites,
    val navigationProvider: NavigationProvider,
    private val resources: ResourceProvider,
    private val dispatcher: CoroutineContextProvider,
) : ViewModel(), LifecycleAware {

    /**
     * Starts with no tabs, the standings title and the nav icon hidden; setStandings reveals the
     * icon on its first run.
     */
    private val mutableUiState = MutableStateFlow(
        StandingsUiState(
            persistentListOf(),
            topBarState = TopBarState(titleRes = R.string.standings, hideNavIcon = true),
            errorMessageRes = null)
    )

    val uiState: StateFlow<StandingsUiState> = mutableUiState.asStateFlow()

    private var fetchJob: Job? = null

    // The initial fetch happens in init, so the first resume does not fetch again
    private var firstResume = true

    init {
        connectivityObserver.observe(viewModelScope) { fetchStandings() }
        fetchStandings()
    }

    private fun fetchStandings() {
        // Cancelling first leaves one collection writing state at a time, so a late emission from
        // an older fetch cannot overwrite newer data.
        fetchJob?.cancel()
        fetchJob = standingsRepository.standings()
            .asResults()
            .onEach {
                // Each emission arrives as a result. A failure goes through setStandings with an
                // empty list, which keeps the current tabs, clears any error and shows the nav
                // icon, and only then is the failure notice awaited.
                it.fold(onSuccess = ::setStandings, onFailure = {
                    log(Log.INFO, "onStandingsFailed", it)
                    setStandings(emptyList())
                    messaging.awaitFailureNotice()
                })
            }
            .catch {
                // Reached for exceptions that escape the fold. The error message is set only while
                // no tabs exist, so tabs already on screen stay visible.
                if (uiState.value.tabs.isEmpty()) {
                    mutableUiState.value = uiState.value.copy(errorMessageRes = R.string.empty_standings)
                }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    private fun setStandings(standings: List<StandingsTab>) {
        mutableUiState.value = uiState.value.copy(
            tabs = standings.map { tab ->
                val builder = StatsTableBuilder(
                    resources = resources,
                    tableId = tab.id,
                    scrollable = true,
                    rowHeightDp = if (GameScreenHelpers.isTablet(appInfo)) 21 else 16
                )
                // Every section appends to the same builder in order, so the built table holds
                // each subsection's header followed by its rows, section after section.
                val tableState = builder.apply {
                    tab.sections?.forEachIndexed { index, section ->
                        // Sections without their own headers use the tab's headers
                        val headers = section.headers?.takeUnless { it.isEmpty() } ?: tab.headers ?: return@forEachIndexed
                        // The section's position within the tab is what arrives as tabIndex, so
                        // cell keys differ by section and subsection within this tab's table.
                        section.toScrollableTableRows(
                            tabIndex = index,
                            builder = this,
                            headers = headers,
                            teamRepository = teamRepository,
                            appConfig = appConfig,
                            teamResources = teamResources,
                            teamFavorites = teamFavorites,
                        )
                    }
                }.build()
                StandingsTabItem(
                    tab.name ?: "",
                    tab.id,
                    tableState
                )
            }.ifEmpty { uiState.value.tabs }.toImmutableList(),
            topBarState = uiState.value.topBarState.copy(hideNavIcon = false),
            errorMessageRes = null
        )
    }

    override fun onPause() {
        // Only the running collection stops; onResume restarts it on every resume but the first.
        fetchJob?.cancel()
    }

    override fun onResume() {
        if (!firstResume) {
            fetchStandings()
        }
        firstResume = false
        // Tracking runs on every resume, including the first, whether or not a fetch starts.
        viewModelScope.launch {
            tracker.track(AppResumed)
        }
    }
}

fun StandingsSection.toScrollableTableRows(
    tabIndex: Int,
    builder: StatsTableBuilder,
    headers: List<String>,
    teamRepository: TeamRepository,
    appConfig: AppConfig,
    teamResources: TeamResources,
    teamFavorites: TeamFavorites,
) {
    // Each subsection's action runs at once, so subsections add their cells in list order; a null
    // subsection list adds nothing.
    subsections?.forEachIndexed { index, subsection ->
        StandingsTableRowsAction(
            builder = builder,
            tabIndex = tabIndex,
            index = index,
            subsection = subsection,
            headers = headers,
            thisSection = this,
            teamRepository = teamRepository,
            appConfig = appConfig,
            teamResources = teamResources,
            teamFavorites = teamFavorites,
        )()
    }
}
