/*
 * Loads season stats for the team in the navigation route and publishes them as TeamStatsState
 * through uiState. Each loadStats call cancels the running collection, finds the team, maps the
 * repository flow into sections and writes them with the matching empty message. Resume reloads,
 * pause cancels, and connectivity callbacks reload only while not paused.
 */
package app.teamstats

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selterex.app.navigation.Route
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.update
import app.lifecycle.PauseResumeObserver
import app.repository.TeamRepository
import app.repository.TeamSeasonStatsRepository
import app.scores.ConnectivityObserver
import app.scores.ConnectivityAlerter

class TeamStatsViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val teamRepository: TeamRepository,
    private val messaging: ConnectivityAlerter,
    private val scope: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {
    /**
     * The team id comes from the Team route arguments held in savedStateHandle.
     */
    private val teamId =
        savedStateHandle.toRoute<Route.Screen.Team>().id
    /**
     * Starts with no sections and no empty message, so the screen shows an empty list until the
     * first load emits.
     */
    private val mutableState = MutableStateFlow(TeamStatsState(persistentListOf(), null))
    val uiState = mutableState.asStateFlow()

    /**
     * Only onPause and onResume change this flag; the connectivity callback reads it to skip
     * loading while paused.
     */
    private var paused = false

    init {
        connectivityObserver.observe(viewModelScope) { if (!paused) loadStats() }
    }

    /**
     * Holds the current collection so that loadStats and onPause can cancel it.
     */
    private var statsJob: Job? = null
    private val emptyMessageRes = R.string.game_empty_team_stats

    fun loadStats() {
        // Cancelling first keeps repeated calls from resume and connectivity from leaving two
        // collections writing mutableState.
        statsJob?.cancel(null)
        // An unknown team starts nothing, and the old job is already cancelled. flowOn runs the
        // fetch, map and onEach on scope; an error shows the offline message and ends collection.
        teamRepository.findTeam(teamId)?.let { team ->
            statsJob =
                teamSeasonStatsRepository
                    .getTeamSeasonStats(team.leagueId, null)
                    .distinctUntilChanged()
                    .map { it.toTeamStatsSections(team) }
                    .onEach { sections ->
                        mutableState.update { it.copy(sections = sections) }
                        // Sections are written before the empty message, so an empty result leaves
                        // an empty list plus the message.
                        showEmptyMessageOnEmpty(sections)
                    }
                    // Offline with nothing stored, the repository ends without a value.
                    .onEmpty {
                        showEmptyMessageOnEmpty(persistentListOf())
                        messaging.showNoInternetIfOffline()
                    }
                    .catch { messaging.showNoInternetIfOffline() }
                    .flowOn(scope)
                    .launchIn(viewModelScope)
        }
    }

    /**
     * Sets the empty message for an empty list and clears it otherwise.
     */
    fun showEmptyMessageOnEmpty(sections: ImmutableList<Section>) {
        mutableState.update { it.copy(emptyState = if (sections.isEmpty()) emptyMessageRes else null) }
    }

    override fun onResume() {
        // The flag is cleared before loading so that later connectivity callbacks may reload
        // again.
        paused = false
        loadStats()
    }

    override fun onPause() {
        paused = true
        // Cancelling leaves mutableState as it was, so the last sections stay visible until a new
        // load emits.
        statsJob?.cancel(null)
    }
}
