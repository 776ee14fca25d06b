/*
 * Builds the draft screen state from fetched draft responses and keeps it current by polling.
 * refreshDraft runs a loop on Dispatchers.Default: it marks the state as loading, starts a fetch
 * whose results go to onDraftReceived, then waits currentDelay(). applyResponse turns a response
 * into header and row items, a scroll target and a clock of current, previous and next picks. It
 * also stores the response, so a change in selected teams can rebuild the state without a new
 * fetch.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.ui.draft.DraftAdapter
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.response.DraftResponse
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import config.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import repository.DraftFilterRepository
import repository.DraftRepository
import util.DraftDates
import util.FastPollInterval
import util.Logger
import util.PollInterval

class DraftViewModel(
    connectivityObserver: ConnectivityObserver,
    private val draftRepository: DraftRepository,
    private val draftFilterRepository: DraftFilterRepository,
    private val appConfigProvider: AppConfigProvider,
    private val settingsProvider: SettingsProvider,
    private val resourceProvider: ResourceProvider,
    private val teamProvider: TeamProvider,
) : ViewModel() {

    private val slowPoll = PollInterval.of(10)

    private val fastPoll = FastPollInterval.of(20)

    /**
     * Holds the single polling loop: refreshDraft cancels it before starting another, and
     * stopRefresh cancels it.
     */
    private var refreshJob: Job? = null

    /**
     * Last successful response; while it is null, selected-team changes rebuild nothing.
     */
    private var response: DraftResponse? = null

    private val mutableState = MutableStateFlow(
        DraftState(loading = true)
    )

    val state: StateFlow<DraftState> = mutableState.asStateFlow()

    /**
     * Starts true, so waits use the fast interval until the first response is applied.
     */
    private var hasUpcomingRound = true

    init {
        // onEach sits upstream of flowOn, so the rebuild in applyResponse runs on
        // Dispatchers.Default.
        draftFilterRepository.selectedTeams
            .onEach { response?.let { r -> applyResponse(r) } }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
        connectivityObserver.whenBackOnline(viewModelScope) { refreshDraft() }
    }

    // Polls with the faster interval while any round date is upcoming.
    private fun currentDelay(): Long =
        if (hasUpcomingRound) fastPoll.millis() else slowPoll.millis()

    /**
     * On failure the error is logged and only loading is cleared, so the previously shown items
     * stay on screen.
     */
    private fun onDraftReceived(result: Result<DraftResponse>) {
        val ex = result.exceptionOrNull()
        if (ex == null) {
            applyResponse(result.getOrThrow())
        } else {
            Logger.error(this, ex)
            mutableState.update { it.copy(loading = false) }
        }
    }

    private fun applyResponse(response: DraftResponse) {
        this.response = response
        // Recomputed on every response, so the next poll wait follows the latest dates.
        hasUpcomingRound = response.d().any { DraftDates.isUpcoming(it) }
        val currentRange = response.b()
        val itemsToShow: MutableList<Any> = mutableListOf()
        var lastRound = 0
        var scrollTo = 0
        var currentItem: SelroTro? = null
        var nextPick: SelroTro? = null
        var previousPick: SelroTro? = null
        var lastPick: SelroTro? = null
        var shouldBlink = false
        for (p in response.c()) {
            // A header is added whenever the round changes; its date is d()[round - 1], so rounds
            // are read as 1-based and d() needs an entry for every round present.
            if (p.round != lastRound) {
                itemsToShow.add(
                    roundHeader(p.round, response.d()[p.round - 1])
                )
                lastRound = p.round
                // Example: picks in rounds 1, 1, 2 with a() equal to 2 give header, row, row,
                // header, so scrollTo is 3.
                if (lastRound == response.a()) {
                    scrollTo = itemsToShow.size - 1
                }
            }
            val item = rowFor(p)
            // A pick whose row is null is left out of the list but still counts when finding the
            // current and next picks.
            if (item != null) {
                itemsToShow.add(DraftAdapter.SelroTroItem(item))
            }
            // The first pick in range after the current one is the next pick.
            if (nextPick == null && currentItem != null && currentRange >= p.round) {
                nextPick = p
            }
            // The current pick is the first one with no selection in a round not above b(). The
            // pick before it becomes previousPick only if it is in the same round. Example: A
            // selected, then B and C unselected, all in round 1 with b() of 1, give previous A,
            // current B and next C.
            if (currentItem == null && !SelroTroRules.hasSelection(p) && currentRange >= p.round) {
                if (lastPick != null && lastPick.round == p.round) {
                    previousPick = lastPick
                }
                currentItem = p
                shouldBlink = true
            }
            lastPick = p
        }
        val selectedTeams = draftFilterRepository.selectedTeams.value
        // With teams selected, the list and scroll target are rebuilt from those teams' picks
        // only, but the clock still comes from the full pass above.
        if (selectedTeams.isNotEmpty()) {
            itemsToShow.clear()
            lastRound = 0
            scrollTo = 0
            for (pick in response.c().filter { pick -> selectedTeams.contains(pick.teamId) }) {
                if (pick.round != lastRound) {
                    itemsToShow.add(roundHeader(pick.round, response.d()[pick.round - 1]))
                    lastRound = pick.round
                    if (lastRound == response.a()) {
                        scrollTo = itemsToShow.size - 1
                    }
                }
                val item = rowFor(pick)
                if (item != null) {
                    itemsToShow.add(
                        DraftAdapter.SelroTroItem(item)
                    )
                }
            }
        }
        // Null when there is no current pick or when the current pick has no row.
        val extra: DraftClockState? = currentItem?.let { current ->
            rowFor(current)?.let { currentRow ->
                DraftClockState(
                    currentPick = currentRow,
                    lastPick = previousPick?.let { lp -> rowFor(lp) },
                    nextPick = nextPick?.let { np -> rowFor(np) },
                )
            }
        }
        // Replaces the whole state, which also clears loading.
        mutableState.value = DraftState(
            items = itemsToShow,
            extra = extra,
            scrollTo = scrollTo,
            shouldBlink = shouldBlink,
            loading = false,
        )
    }

    private fun refreshDraft() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                mutableState.update { it.copy(loading = true) }
                // The fetch is collected in viewModelScope rather than in refreshJob, so
                // cancelling the loop stops later cycles but not a fetch already under way.
                draftRepository.fetchDraft(ConfigHolder.key)
                    .onEach { result -> onDraftReceived(result) }
                    .launchIn(viewModelScope)
                // The wait is chosen when the fetch starts, so it uses hasUpcomingRound from an
                // earlier response.
                delay(currentDelay())
            }
        }
    }

    private fun rowFor(pick: SelroTro): SelroTroRow? =
        SelroTroRules.toRow(pick, teamProvider, appConfigProvider, settingsProvider, resourceProvider)

    private fun roundHeader(
        round: Int,
        date: DateTime,
    ): DraftAdapter.DraftRoundHeader = if (date.y()) {
        DraftAdapter.DraftRoundHeader(
            round = round,
            date = "${resourceProvider.formatDate(date)} ${resourceProvider.formatTime(date)}",
        )
    } else {
        DraftAdapter.DraftRoundHeader(
            round = round,
            date = null,
        )
    }

    /**
     * Polling resumes only through refresh() or the back-online callback.
     */
    fun stopRefresh() {
        refreshJob?.cancel()
    }

    fun refresh() = refreshDraft()

}
