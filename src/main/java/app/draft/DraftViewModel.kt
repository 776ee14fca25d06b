package app.draft

import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.TeamLogoResolver
import app.repository.DraftStore
import app.repository.TeamRepository
import app.analytics2.AnalyticsDispatcher
import a9.resolveTeamNameForConfig
import app.events.Draft
import app.lifecycle.PauseResumeObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selterex.app.navigation.Route
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.response.DraftResponse
import com.selterex.domain.response.lastRoundAvailable
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.state.TopBarState
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Drives the Draft screen: builds the round headers and pick rows from the fetched draft, and the
 * on-the-clock summary (current, last and next pick). The draft is reloaded while the screen is
 * resumed.
 */
class DraftViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val tracker: AnalyticsDispatcher,
    internal val draftRepository: DraftStore,
    private val appConfig: AppViewModel,
    private val teamResources: TeamLogoResolver,
    private val resources: AppStrings,
    private val teamRepository: TeamRepository,
    private val messaging: ConnectivityAlerter,
    internal val events: CoroutineDispatcher
) : ViewModel(), PauseResumeObserver {
    // Polling job; cancelled on pause and replaced by `startPolling`.
    private var refreshJob: Job? = null

    private var draftResponse: DraftResponse? = null
    internal val leagueId: Int = savedStateHandle.toRoute<Route.Screen.Draft>().leagueId
    internal val reloadInterval = 10.minutes
    internal val retryDelay = 20.seconds

    private val uiState = MutableStateFlow(DraftState(persistentListOf(), TopBarState(isLoading = true), null, 0, false))
    val uiStateFlow: StateFlow<DraftState> = uiState.asStateFlow()
    var hasOpenRound = true
        private set
    // True until the first resume; `init` has already started polling, so that resume doesn't restart it.
    private var paused = true
    // True between a pause and the next resume.
    private var inBackground = false

    init {
        startPolling()
        // Settings changes rebuild the list from the cached response without refetching.
        appConfig.scheduleSetting.onEach { loadItems() }.launchIn(viewModelScope)
        viewModelScope.launch { messaging.showNoInternetIfOffline() }
        // After reconnecting, polling restarts and fetches at once instead of waiting out the
        // current delay.
        connectivityObserver.observe(viewModelScope) { online -> if (online && !inBackground) startPolling() }
    }

    suspend fun loadItems() {
        // Does nothing until a fetch has succeeded.
        val response = draftResponse ?: return
        // A round is open until the day after its date.
        hasOpenRound = response.rounds.any { !it.toLocalDate().isBefore(LocalDate.now()) }

        // Picks past this round are never on the clock or next.
        val lastRoundAvailable = response.lastRoundAvailable

        // The first pick without a player is on the clock, the one after it is next, and the one
        // before it in the same round is the last pick.
        var pickToBeOnTheClock: SelroTro? = null
        var lastPick: SelroTro? = null
        var nextPick: SelroTro? = null
        var prevPick: SelroTro? = null
        var curRound = 0
        var scrollIndex = 0
        val items = mutableListOf<DraftItem>()
        for (pick in response.picks) {
            if (pick.round != curRound) {
                curRound = pick.round
                // Rounds are 1-based, so round 1 reads rounds[0]. A header is added each time the
                // round changes, so picks must come grouped by round.
                val round = response.rounds[pick.round - 1]
                // Rounds whose start time has passed get no date label.
                val value = if (round.isBefore(LocalDateTime.now())) null
                    else resources.formatRelativeDate(round.toLocalDate()) + " ${AppStrings.formatTime(resources, round)}"
                items.add(Round(curRound, value))
            }
            // Scroll to the latest pick that already has a player.
            if (pick.hasName()) {
                // This runs before the pick is added, so the index points at the item just above
                // this pick (its round header or the previous pick). The index counts unfiltered
                // items here and is mapped onto the filtered list below.
                scrollIndex = items.size - 1
            }
            // A pick whose team isn't found is dropped. It also can't become on the clock, next or
            // previous.
            val pickItem = toPickItem(pick) ?: continue
            items.add(pickItem)

            // This check comes before the on-the-clock one, so the on-the-clock pick isn't also
            // taken as next. Next is the first kept pick after it, with or without a player.
            if (nextPick == null &&
                 pickToBeOnTheClock != null && lastRoundAvailable >= pick.round
            ) {
                nextPick = pick
            }

            if (
                pickToBeOnTheClock == null
                && !pick.hasName()
                && lastRoundAvailable >= pick.round
            ) {
                pickToBeOnTheClock = pick
                // The first pick of a round has no last pick.
                if (prevPick?.round == pick.round) {
                    lastPick = prevPick
                }
            }
            prevPick = pick
        }

        // A finished draft opens at the top.
        val lastRound = (response.rounds).lastOrNull()?.toLocalDate()
        // The draft counts as finished only from the day after its last round's date.
        if (lastRound != null
            && lastRound.isBefore(LocalDate.now())
        ) scrollIndex = 0

        // Only picks of the configured teams; round headers always stay.
        val includedTeams = appConfig.refreshAll()
        // An empty team set means no filtering.
        val filtered = if (includedTeams.isEmpty()) {
            items.toImmutableList()
        } else {
            items
                .filter {
                    it is Round
                            || ((it as? Pick)?.teamId ?: -1) in includedTeams
                }
                .toImmutableList()
        }

        if (!includedTeams.isEmpty()) scrollIndex = items.take(scrollIndex + 1)
            .count { it is Round || ((it as? Pick)?.teamId ?: -1) in includedTeams } - 1

        // The clock is shown only if the on-the-clock pick's team resolves.
        val clock = toPickItem(pickToBeOnTheClock)?.run {
            Clock(
                this,
                toPickItem(lastPick),
                toPickItem(nextPick)
            )
        }

        uiState.value = DraftState(
            filtered,
            TopBarState(isLoading = false),
            clock,
            scrollIndex,
            pickToBeOnTheClock != null
        )
    }

    suspend fun toPickItem(pick: SelroTro?): Pick? {
        if (pick == null) return null
        val team = teamRepository.findTeam(pick.teamId)
            ?: return null
        val fromTeam = pick.fromTeamId?.let { teamRepository.findTeam(it) }
        val hasPickHappened = pick.hasName()
        return Pick(
            teamId = team.id,
            teamName = resolveTeamNameForConfig(team, appConfig)
                .text(false),
            teamLogoResource = teamResources.resolveLogo(team, false, false),
            fromTeamName = fromTeam?.let { resolveTeamNameForConfig(it, appConfig).text(false) },
            round = pick.round,
            roundPick = pick.roundPick,
            overallPick = pick.overallPick,
            pickIsIn = pick.pickIn == true,
            timeRemaining = pick.timeRemaining,
            // Player pictures only when the config allows them.
            player = if (!hasPickHappened) null else Player(
                name = pick.fullName() ?: "",
                position = pick.position,
                school = pick.school,
                headshotUrl = if (appConfig.refreshStandings()) pick.info?.pictureUrl else null,
                height = pick.height,
                weight = pick.weight,
                homeTown = pick.homeTown,
                collegeYear = pick.collegeYear
            )
        )
    }

    /** Keeps a fetched draft and rebuilds the list from it; a null (failed) fetch changes nothing. */
    internal suspend fun onDraftReceived(response: DraftResponse?) {
        if (response == null) return
        draftResponse = response
        loadItems()
    }

    /**
     * Cancels the current polling job and starts a new one that reloads the draft.
     */
    fun startPolling() {
        // Cancelling first keeps one loop running when init, reconnect and resume all call this.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (true) {
                val response = draftRepository.getDraft(leagueId).lastOrNull()
                // A null response counts as a failure and is retried after 20 seconds. A success
                // waits 10 minutes.
                if (response != null) {
                    onDraftReceived(response)
                    delay(reloadInterval)
                } else {
                    delay(retryDelay)
                }
            }
        }
    }

    /**
     * Stops reloading the draft while the screen isn't visible.
     */
    override fun onPause() {
        // The job isn't cleared. The next resume cancels it again and starts a new one.
        inBackground = true
        refreshJob?.cancel()
    }

    /**
     * Restarts reloading the draft, except on the first resume.
     */
    override fun onResume() {
        inBackground = false
        if (!paused) startPolling()
        paused = false
        // Tracked on every resume, including the first.
        tracker.trackScreen(Draft.INSTANCE)
    }
}
