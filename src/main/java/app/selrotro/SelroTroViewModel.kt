/*
 * Loads one draft pick and its prospect for display. The route supplies the overall pick, and the
 * store's flow for the first league's pick is collected into [uiState], with the top bar's title
 * and loading flag following it. Every load goes through loadSelroTro, which cancels the running
 * collection first, so only one collection writes the state. init starts the first load and
 * subscribes to connectivity changes. onPause cancels the load and onResume reloads on every call
 * after the first, while the paused flag keeps connectivity changes from reloading in between.
 */
package app.selrotro

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import a9.resolveTeamNameForConfig
import app.analytics2.AnalyticsDispatcher
import app.draft.fullName
import app.events.SelroTro2 as SelroTroScreen
import app.lifecycle.PauseResumeObserver
import app.repository.SelroTroStore
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.TeamLogoResolver
import com.selterex.app.navigation.Route
import com.selterex.domain.model.draft.SelroTro
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.state.TopBarState

/**
 * One draft pick with its prospect (route [Route.Screen.SelroTro]): loads the pick while the screen
 * is resumed and reloads it when the connection changes.
 */
class SelroTroViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: AnalyticsDispatcher,
    private val messaging: ConnectivityAlerter,
    private val teamRepository: TeamRepository,
    connectivityObserver: ConnectivityObserver,
    private val selroTroStore: SelroTroStore,
    private val teamResources: TeamLogoResolver,
    private val appConfig: AppViewModel,
    private val resources: AppStrings,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {

    /**
     * Read once from the navigation arguments; every load asks the store for this pick.
     */
    private val overallPick: Int = savedStateHandle.toRoute<Route.Screen.SelroTro>().overallPick

    /** Only the first league is used, as on the draft screen. */
    private val leagueId: Int = resources.appInfo.app.leagues.first().id

    /**
     * pick stays null until showPick gets a non-null pick from the store, which is what
     * onCompletion checks.
     */
    private val _uiState = MutableStateFlow(SelroTroState())
    val uiState: StateFlow<SelroTroState> = _uiState.asStateFlow()

    /**
     * Starts out loading; onCompletion or showPick turns the flag off.
     */
    private val _topBarState = MutableStateFlow(TopBarState(isLoading = true))
    val topBarState: StateFlow<TopBarState> = _topBarState.asStateFlow()

    /**
     * The running collection, kept so the next load or onPause can cancel it.
     */
    private var fetchJob: Job? = null
    /**
     * Makes the first onResume skip loading, since init has already started that load.
     */
    private var firstResume = true

    /**
     * Set between onPause and onResume, so connectivity changes then do not restart the load
     * onPause stopped.
     */
    private var paused = false

    init {
        // Any change reloads, going offline as well as coming back online, because the callback
        // ignores the Boolean it gets.
        connectivityObserver.observe(viewModelScope) { if (!paused) loadSelroTro() }
        loadSelroTro()
    }

    /**
     * Each non-null emission redraws the pick, so the store's later emissions replace what is
     * shown; null emissions leave the state as it is.
     */
    private fun loadSelroTro() {
        // One collection at a time writes the state.
        fetchJob?.cancel()
        fetchJob = selroTroStore.getSelroTro(leagueId, overallPick)
            .onEach { pick -> if (pick != null) showPick(pick) }
            .onCompletion {
                // onCompletion also runs when the collection is cancelled by a reload or onPause,
                // so the spinner always stops.
                _topBarState.value = _topBarState.value.copy(isLoading = false)
                // Nothing arrived: the empty text stays, and the offline message shows when offline.
                if (_uiState.value.pick == null && it == null) {
                    // Cancellation passes a non-null cause, so only a flow that finished normally
                    // without any pick can show the offline message.
                    viewModelScope.launch { messaging.showNoInternetIfOffline() }
                }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Builds the whole displayed pick from the store's pick plus team lookups. The headshot is
     * kept only while appConfig.refreshStandings() is true. The team colour accepts hex with or
     * without '#', so "1A2B3C" is parsed as "#1A2B3C"; a missing or unparseable colour gives dark
     * gray.
     */
    private suspend fun showPick(pick: SelroTro) {
        val team = teamRepository.findTeam(pick.teamId)
        // A missing team gives an empty team name, a missing trading team no "from" line.
        val fromTeam = pick.fromTeamId?.let { teamRepository.findTeam(it) }
        // Only the known values are kept, in the order height, weight, class; a pick with no
        // height gives two stats.
        val stats = listOfNotNull(
            pick.height?.let { DraftStat("Height", it) },
            pick.weight?.let { DraftStat("Weight", it) },
            pick.collegeYear?.let { DraftStat("Class", it) },
        )
        // copy replaces only the pick and keeps the rest of the screen state.
        _uiState.value = _uiState.value.copy(
            pick = SelroTro2(
                teamName = team?.let { resolveTeamNameForConfig(it, appConfig).text(false) }.orEmpty(),
                teamLogoResource = team?.let { teamResources.resolveLogo(it, false, false) },
                fromTeamName = fromTeam?.let { resolveTeamNameForConfig(it, appConfig).text(false) },
                round = resources.getFormattedString(R.string.draft_round_pick, pick.round, pick.roundPick),
                player = DraftPlayer(
                    name = pick.fullName().orEmpty(),
                    position = pick.position,
                    school = pick.school,
                    headshotUrl = if (appConfig.refreshStandings()) pick.info?.pictureUrl else null,
                    homeTown = pick.homeTown,
                    stats = stats.toImmutableList(),
                ),
                summary = pick.info?.summary,
                teamColor = team?.colorHexCode?.let { hex ->
                    runCatching { Color(android.graphics.Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")) }.getOrNull()
                } ?: Color.DarkGray,
            ),
        )
        // The title is the same round-and-pick string as the pick's round line.
        _topBarState.value = TopBarState(isLoading = false, title = resources.getFormattedString(R.string.draft_round_pick, pick.round, pick.roundPick))
    }

    /**
     * Cancelling makes onCompletion clear the loading flag without showing the offline message.
     */
    override fun onPause() {
        paused = true
        fetchJob?.cancel()
    }

    override fun onResume() {
        paused = false
        // init already started the first load; later resumes reload what onPause stopped.
        if (!firstResume) {
            loadSelroTro()
        }
        firstResume = false
        // Every resume, the first included, is tracked as a screen view.
        tracker.trackScreen(SelroTroScreen(overallPick))
    }
}
