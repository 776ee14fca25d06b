/*
 * Keeps the state of a team's roster or depth-chart screen in a StateFlow, built from the roster
 * repository's flow for the team id read from the navigation route. observeRoster cancels any
 * running collection and starts a new one. It runs when connectivity reports true while not
 * paused, and on every resume; onPause cancels it. Each non-null response is flattened into
 * section headers and player rows. A failure or an empty flow keeps the current items and sets the
 * empty message for the selected tab, which buildRosterState writes and emptyMessageResId reads.
 */
package app.roster

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.lifecycle.PauseResumeObserver
import app.repository.TeamRepository
import app.repository.RosterRepository
import app.scores.ConnectivityObserver
import app.scores.ConnectivityAlerter
import app.events.AppInfo
import app.ui.util.injuryPracticeLabel
import app.ui.util.injuryStatusLabel
import links.PlayerScreenLink
import team.ui.RosterKind
import team.ui.rosterKindFor
import com.selterex.app.navigation.Route
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.model.stats.isRookie
import com.selterex.domain.response.RosterResponse
import com.sports.schedules.football.ncaa.R
import app.scores.AppViewModel
import app.scores.BuildAppInfo
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import java.io.IOException

class TeamRosterViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val appConfig: AppViewModel,
    private val rosterRepository: RosterRepository,
    private val teamRepository: TeamRepository,
    private val messaging: ConnectivityAlerter,
    private val appInfo: AppInfo,
    private val dispatcher: CoroutineDispatcher
) : ViewModel(), PauseResumeObserver {

    /**
     * Read once at construction; every repository call below uses this id.
     */
    private val teamId: Int =
        savedStateHandle.toRoute<Route.Screen.Team>().id

    /**
     * Stays Roster until a response sets it, so an error before any response shows the
     * empty-roster message.
     */
    private var selectedTab = RosterKind.Roster

    private val _uiState = MutableStateFlow(TeamUiState(items = persistentListOf(), message = null, showAds = false))
    val uiState: StateFlow<TeamUiState> = _uiState.asStateFlow()

    /**
     * Lets observeRoster and onPause cancel the previous collection, so only one runs at a time.
     */
    private var refreshJob: Job? = null

    // Resolved on each read, from the currently selected tab
    private val emptyMessageResId: Int get() = when (selectedTab) {
        RosterKind.Roster -> R.string.team_empty_roster
        RosterKind.DepthChart -> R.string.team_empty_depth_chart
    }

    /**
     * Makes the connectivity callback ignore reconnects until onResume.
     */
    private var paused = false

    init {
        connectivityObserver.observe(viewModelScope) {
            // Each true report restarts collection even if one is running, because observeRoster
            // cancels first.
            if (it && !paused) {
                observeRoster()
            }
        }
    }

    fun observeRoster() {
        // Without this cancel, two collections could both write _uiState.
        refreshJob?.cancel()
        // Offline with nothing stored, the repository gives no roster: onEmpty hands that to the error path.
        refreshJob = rosterRepository.getRoster(teamId).filterNotNull().onEach { rosterResponse ->
            buildRosterState(rosterResponse)
        }.onEmpty { throw IOException("no roster stored or fetched") }.catch {
            // Also reached when buildRosterState throws. Items and showAds are kept and only the
            // message is set, so a list already on screen stays visible.
            _uiState.value = TeamUiState(
                items = uiState.value.items,
                message = emptyMessageResId,
                showAds = uiState.value.showAds
            )
        }.flowOn(dispatcher).launchIn(viewModelScope)
    }

    private suspend fun buildRosterState(response: RosterResponse) {
        // Example: section "A" with two players plus an unnamed section with one player gives
        // [header A, p1, p2, p3].
        var items: List<RosterItem> = response.sections?.flatMap { section ->
            buildList {
                // Headers are added only for non-empty names; a null player list adds nothing.
                val name = section.name; if (!name.isNullOrEmpty()) add(SectionHeader(text = name))
                addAll(section.players?.map { mapPlayer(it) } ?: emptyList())
            }
        } ?: emptyList()

        // Keep the previously shown items when the response has none
        if (items.isEmpty()) items = uiState.value.items

        // Changes selectedTab, which emptyMessageResId reads on each access.
        selectedTab = rosterKindFor(response.type)

        // The message is set only when both the response and the previous state had no items. It
        // follows the kind just assigned to selectedTab.
        _uiState.value = TeamUiState(
            items = items.toImmutableList(),
            message = emptyMessageResId.takeIf { items.isEmpty() },
            showAds = appConfig.refreshStandings()
        )
    }

    /**
     * findTeam is called up to twice per player. showInjuryReport is false when the team is not
     * found or its league is not MLB.
     */
    private suspend fun mapPlayer(player: RosterPlayer): PlayerState {
        // When false, imageUrl is null; when true, a missing headshot URL becomes an empty string
        // instead.
        val showHeadshot = appConfig.refreshStandings()
        // playerLink is built only when the app has player details and the id is non-blank.
        return PlayerState(
            name = player.fullName,
            jersey = player.jersey,
            position = player.position,
            injuryInfo = player.injury?.let { injuryDetail ->
                InjuryInfo(
                    statusResId = injuryDetail.status?.let { injuryStatusLabel(it) },
                    practiceResId =  injuryDetail.practice?.let { injuryPracticeLabel(it) },
                    description = player.injury?.description,
                    showInjuryReport = teamRepository.findTeam(teamId)?.appLeague == AppLeague.MLB
                )
            },
            imageUrl = if (showHeadshot) player.headshotUrl(teamRepository.findTeam(teamId)) ?: "" else null,
            height = player.depthChartInfo?.height,
            weight = player.depthChartInfo?.weight,
            age = player.depthChartInfo?.age,
            isRookie = player.depthChartInfo?.isRookie == true,
            collegeYear = player.depthChartInfo?.collegeYear,
            country = player.depthChartInfo?.country,
            playerLink = player.id?.takeIf { (appInfo as BuildAppInfo).app.hasPlayerDetails && it.isNotBlank() }?.let { PlayerScreenLink(playerId = it, teamId = teamId) }
        )
    }

    /**
     * Stops collection, so no updates arrive while paused.
     */
    override fun onPause() {
        paused = true
        refreshJob?.cancel()
    }

    /**
     * Restarts collection on every resume, whatever the connectivity.
     */
    override fun onResume() {
        paused = false
        observeRoster()
    }
}
