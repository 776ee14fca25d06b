/*
 * Loads a team's player stats as a flow and turns each emission into a RosterState published
 * through the roster StateFlow. Loads start on resume and on connectivity events that arrive while
 * the screen is not paused. Only one collection runs at a time: each new load cancels the previous
 * one, and pausing cancels it too. When the stats flow fails or ends empty, the current rows stay
 * and only an empty-state message is set.
 */
package app.roster2

import a9.toHandType
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selterex.app.navigation.Route
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.player.lastFirst
import com.selterex.domain.model.stats.showInRoster
import com.selterex.domain.model.stats.season.PlayerStats
import com.sports.schedules.football.ncaa.R
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
import app.scores.ConnectivityAlerter
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import java.io.IOException
import app.lifecycle.PauseResumeObserver
import app.repository.PlayerStatsRepository
import app.repository.TeamRepository

class TeamRosterViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val appConfig: AppViewModel,
    private val playerStatsRepository: PlayerStatsRepository,
    private val teamRepository: TeamRepository,
    private val messaging: ConnectivityAlerter,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {

    /**
     * The team id comes from the navigation route arguments kept in the saved state.
     */
    private val teamId: Int = savedStateHandle.toRoute<Route.Screen.Team>().id
    /**
     * Holds the running collection so that a new load or a pause can cancel it.
     */
    private var rosterJob: Job? = null

    private val emptyRosterMessage = R.string.team_empty_roster

    private val _roster = MutableStateFlow(RosterState(rows = persistentListOf(), showHeadshots = false, emptyState = null))
    val roster: StateFlow<RosterState> = _roster.asStateFlow()

    /**
     * Set by onPause and cleared by onResume, so connectivity events skip reloading while the
     * screen is in the background.
     */
    private var paused = false

    init {
        connectivityObserver.observe(viewModelScope) { if (!paused) loadRoster() }
    }

    /**
     * This runs inside the flow's map, which sits upstream of flowOn, so it executes on the
     * injected dispatcher.
     */
    private suspend fun buildRoster(playerStats: PlayerStats) {
        // The result of this call decides whether headshot URLs are built for the rows.
        val showHeadshots = appConfig.refreshStandings()
        val team = teamRepository.findTeam(teamId)

        // Headshots are shown only if at least one listed player has a non-null id. For example,
        // two players who both have null ids give showHeadshots false even when the config allows
        // headshots.
        var hasIdentifiedPlayer = false
        val rows = playerStats.roster.orEmpty()
            .filter { it.showInRoster }
            .sortedBy { it.id }
            .map { player ->
                if (!hasIdentifiedPlayer && player.id != null) {
                    hasIdentifiedPlayer = true
                }
                RosterRow(
                    playerName = player.lastFirst,
                    position = player.position,
                    jersey = player.jersey,
                    hand = player.hand?.let { toHandType(it) },
                    headshotUrl = if (showHeadshots) player.headshotUrl(team) else null,
                )
            }

        // An empty result keeps the rows that are already shown
        val visibleRows = if (rows.isEmpty()) {
            _roster.value.rows
        } else {
            rows
        }
        // Each successful build resets emptyState to null, which clears any message left by an
        // earlier failure.
        _roster.value = RosterState(
            rows = visibleRows.toImmutableList(),
            showHeadshots = hasIdentifiedPlayer && showHeadshots,
            emptyState = null,
        )
    }

    private fun loadRoster() {
        // Cancels the earlier collection so two flows never write _roster at the same time.
        rosterJob?.cancel()
        val rosterUpdates = playerStatsRepository.fetchPlayerStats(teamId).filterNotNull()
            .map { buildRoster(it) }
            // Offline with nothing stored, the repository ends without a value: the error path shows it.
            .onEmpty { throw IOException("no roster stored or fetched") }
        // Any upstream exception, including the IOException thrown on an empty flow, keeps the
        // shown rows and adds the empty-roster message.
        rosterJob = rosterUpdates.catch { _roster.value = roster.value.withEmptyState(emptyRosterMessage) }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    override fun onPause() {
        paused = true
        rosterJob?.cancel()
    }

    /**
     * Resuming always starts a fresh load, because onPause cancelled the previous one.
     */
    override fun onResume() {
        paused = false
        loadRoster()
    }
}
