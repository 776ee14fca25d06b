/*
 * Loads the league standings for the team named in the navigation route and publishes them as a
 * table state. refresh looks up the team, cancels any earlier collection, and collects the
 * repository flow on the injected dispatcher inside viewModelScope. Each distinct emission goes to
 * onLeagueResolved, which picks a tab and a section, builds the table and writes it into state.
 * onPause, onResume and connectivity callbacks decide when refresh runs, sharing the paused flag
 * and refreshJob.
 */
package standings

import app.table.ScrollableTableBuilder

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.navigation.toRoute

import app.scores.ConnectivityAlerter
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.scores.AppStrings
import app.scores.ThemeStateHolder
import app.scores.AppViewModel
import app.scores.ConnectivityObserver

import app.repository.TeamRepository
import app.repository.LegendsRepository
import app.repository.StandingsRepository

import legends.legendRowState

import app.util.addStandingsSubsections

import app.lifecycle.PauseResumeObserver

import com.selterex.app.navigation.Route
import com.selterex.domain.response.StandingsTab
import com.selterex.domain.response.headers
import com.selterex.domain.response.useForTeam

/**
 * ViewModel for the team standings screen.
 * Loads the standings of the team's league and shows the section that belongs to the team.
 */
class TeamStandingsViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val standingsRepository: StandingsRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppViewModel,
    private val teamResources: TeamLogoResolver,
    private val teamFavoritesProvider: FavoriteTeamsStore,
    private val resources: AppStrings,
    private val messaging: ConnectivityAlerter,
    private val themeProvider: ThemeStateHolder,
    private val legendsRepository: LegendsRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel(), PauseResumeObserver {
    /**
     * Holds the single active collection, so that a new refresh or a pause can cancel it before
     * another one starts.
     */
    private var refreshJob: Job? = null

    /**
     * Read once at construction from the route arguments stored in the saved state.
     */
    private val teamId: Int = savedStateHandle.toRoute<Route.Screen.Team>().id

    /**
     * Starts from a table built by a fresh builder, so the screen has a value before any standings
     * arrive.
     */
    private val state = MutableStateFlow(
        TeamStandingsState(
            ScrollableTableBuilder(resources).build(),
            null
        )
    )

    /** Read-only view of the screen state. */
    val stateFlow: StateFlow<TeamStandingsState> = state.asStateFlow()

    /**
     * Set by onPause and cleared by onResume; only the connectivity callback reads it.
     */
    private var paused = false

    init {
        // Every connectivity callback while not paused restarts loading through refresh.
        connectivityObserver.observe(viewModelScope) { if (!paused) refresh() }
    }

    /**
     * If the team is not found, it returns after cancelling the old job, leaving state unchanged
     * and refreshJob pointing at the cancelled job.
     */
    fun refresh() {
        refreshJob?.cancel()
        val team = teamRepository.findTeam(teamId) ?: return
        // catch swallows every upstream error, so a failing fetch ends quietly; flowOn runs
        // fetching, deduplication and onLeagueResolved on dispatcher, and launchIn ties the job to
        // viewModelScope.
        refreshJob = standingsRepository.fetchStandings(team.leagueId)
            .distinctUntilChanged()
            .onEach { onLeagueResolved(it) }
            .catch { }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    override fun onPause() {
        paused = true
        // Cancelling stops updates while paused; onResume starts a fresh collection.
        refreshJob?.cancel()
    }

    override fun onResume() {
        paused = false
        // refresh cancels any job still alive before it starts a new one.
        refresh()
    }

    /**
     * Runs inside the flow on dispatcher and returns without touching state when the team, a tab,
     * a section or the headers are missing.
     */
    private suspend fun onLeagueResolved(tabs: List<StandingsTab>) {
        val team = teamRepository.findTeam(teamId) ?: return
        for (tab in tabs) {
            tab.sections?.forEach { it.useForTeam(team) }
        }
        // Prefer the tab holding the team's own section, then a tab with any team section, then the first tab.
        val tab = tabs.firstOrNull { candidate -> candidate.sections?.firstOrNull { it.useForTeam(team) } != null }
            ?: tabs.firstOrNull { candidate -> candidate.sections?.firstOrNull { it.useForTeam } != null }
            ?: tabs.firstOrNull()
            ?: return
        // The chosen tab's section is picked in the same three steps; for example, if no section
        // matches the team but the second has useForTeam set, that second section is used.
        val section = tab.sections?.firstOrNull { it.useForTeam(team) }
            ?: tab.sections?.firstOrNull { it.useForTeam }
            ?: tab.sections?.firstOrNull()
            ?: return
        // A null from headers means no table can be built, so the previous state is kept.
        val headers = section.headers(tab) ?: return
        // The team's row is highlighted through the selected team id given below.
        val scrollableTableBuilder = ScrollableTableBuilder(
            resources,
            legendLink = tab.legendKey?.let { legendsRepository.legendRowState(team.leagueId, it) }
        )
        // Fills the builder from the chosen section, starting at position 0 with the resolved
        // headers.
        section.addStandingsSubsections(0, scrollableTableBuilder, headers, team.id, teamRepository, appConfig, teamResources, teamFavoritesProvider, themeProvider)
        var scrollableTableState = scrollableTableBuilder.build()
        // When the section produced no table sections, the table already shown is kept, so an
        // empty result does not blank the screen.
        if (scrollableTableState.sections.isEmpty()) {
            scrollableTableState = state.value.scrollableTableState
        }
        // emptyState is cleared on every pass that gets this far, even when the old table was
        // kept.
        state.value = state.value.copy(scrollableTableState = scrollableTableState, emptyState = null)
    }
}
