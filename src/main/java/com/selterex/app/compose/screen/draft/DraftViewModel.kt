/*
 * Shows a draft as a list of round headers and pick rows, refreshed on a timer and when
 * connectivity changes. Each draft response is stored in draft and passed to publishState, which
 * builds the list, the on-the-clock pick set and a scroll index, and then applies team filters. A
 * filter change rebuilds the list from the stored draft without refetching. The refresh loop stops
 * in onPause and restarts in onResume, except on the first resume, because init already started
 * it.
 */
package com.selterex.app.compose.screen.draft

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.x_2
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.NavigationRoutes
import com.selterex.app.compose.screen.schedule.retryDelay
import com.selterex.app.compose.screen.team.log
import com.selterex.app.compose.screen.team.tag
import com.selterex.app.ext.model.asLogo
import com.selterex.app.model.name
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.data.repository.DraftDataRepository
import com.selterex.data.repository.DraftFilterRepository
import com.selterex.domain.ext.isUpcoming
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.response.DraftResponse
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.DraftScreenEvent
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import title.TitleState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime

class DraftViewModel(
    connectivityObserver: ConnectivityObserver,
    private val tracker: Tracker,
    private val draftRepository: DraftDataRepository,
    private val draftFilterRepository: DraftFilterRepository,
    private val appConfig: AppConfig,
    private val teamResources: TeamResources,
    private val resources: ResourceProvider,
    private val teamRepository: TeamRepository,
    private val messaging: Messaging,
    private val navigationProvider: NavigationProvider,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {

    /**
     * Seconds between refreshes; the fast value is used while any round date is upcoming.
     */
    private val slowRefreshSeconds = 10
    private val fastRefreshSeconds = 20

    private var refreshJob: Job? = null
    /**
     * Last successful response, kept so that a filter change can rebuild the list without a new
     * fetch.
     */
    private var draft: DraftResponse? = null

    private val _stateFlow = MutableStateFlow(
        DraftUiState(
            items = persistentListOf(),
            title = TitleState(
                titleRes = R.string.draft,
                showTitle = true,
                onNavClick = { navigationProvider.navigate(NavigationRoutes.BACK) },
            ),
        ),
    )
    val uiState = _stateFlow.asStateFlow()

    /**
     * Set by publishState and read by the refresh loop to choose its delay.
     */
    private var hasUpcomingRounds = true

    /**
     * The first resume skips refreshDraft because init has already started the loop.
     */
    private var firstResume = true

    // True between a pause and the next resume.
    private var inBackground = false

    init {
        refreshDraft()

        viewModelScope.launch {
            draftFilterRepository.filters
                .collect { publishState() }
        }

        // Reconnecting refreshes only in the foreground, so a connectivity change cannot restart
        // polling after onPause cancelled it.
        connectivityObserver.observe(viewModelScope) { if (!inBackground) refreshDraft() }
    }

    /**
     * Returns without change until a draft has arrived, so the filter collector in init does
     * nothing before the first response.
     */
    private fun publishState() {
        val draft = this.draft ?: return

        val times = draft.roundTimes
        hasUpcomingRounds = times.any { it.toLocalDate().isUpcoming() }
        // Counts the rounds whose start time has passed; picks in later rounds are never chosen as
        // the next or current pick.
        var rounds = 0
        times.forEach { time ->
            if (time.isBefore(LocalDateTime.now())) {
                rounds += 1
            }
        }

        val items = mutableListOf<ListItem>()
        var round = 0
        var currentIndex = 0
        val filtered = draft.filtered
        var isOnTheClock = false
        var currentPick: SelroTro? = null
        var nextPick: SelroTro? = null
        var previousPick: SelroTro? = null
        var lastPick: SelroTro? = null
        for (p in filtered) {
            if (p.round != round) {
                // Round numbers are treated as one-based indexes into roundTimes, so round 1 reads
                // times[0].
                val time = times[p.round - 1]
                // A round that has already started gets a header with no time.
                val game = if (time.isBefore(LocalDateTime.now())) null else
                    "${resources.asNonRelativeDate(time.toLocalDate())} ${resources.asTime(time)}"
                items.add(
                    RoundHeader(
                        round = p.round,
                        time = game
                    )
                )
                round = p.round
            }
            if (x_2.W(p)) {
                // This is set before the pick row is added, so it points at the item just before
                // this row. For example, with a header at 0 and a pick at 1, a match on the next
                // pick gives 1.
                currentIndex = items.size - 1
            }
            val pick = p.toPickItem()
            if (pick != null) {
                items.add(pick)
                // The check runs before nextPick is assigned, so currentPick becomes the first
                // qualifying pick after nextPick, not nextPick itself.
                if (currentPick == null && nextPick != null && p.round <= rounds) {
                    currentPick = p
                }
                // First pick of a started round that is not yet made, with the pick before it in the same round
                if (nextPick == null && !x_2.W(p) && p.round <= rounds) {
                    if (lastPick?.round == p.round) {
                        previousPick = lastPick
                    }
                    nextPick = p
                    isOnTheClock = true
                }
                lastPick = p
            }
        }

        // Once the day of the last round has passed, start from the first item
        times.lastOrNull()?.toLocalDate()?.let { round ->
            if (round.isBefore(LocalDate.now())) {
                currentIndex = 0
            }
        }

        val filters = draftFilterRepository.filters.value
        val itemsView = if (filters.isEmpty()) items.toImmutableList() else items.filter {
            (it is PickRow && filters.contains(it.id)) || it is RoundHeader
        }.toImmutableList()
        // currentIndex was found on the unfiltered items; map it onto the shown list.
        if (filters.isNotEmpty()) currentIndex = items.take(currentIndex + 1)
            .count { (it is PickRow && filters.contains(it.id)) || it is RoundHeader } - 1
        // No pick set is published when nextPick is null or its team cannot be found.
        val pickSet = nextPick.toPickItem()?.let {
            SelroTroSet(
                it,
                previousPick.toPickItem(),
                currentPick.toPickItem(),
            )
        }
        _stateFlow.value = _stateFlow.value.copy(
            items = itemsView,
            title = uiState.value.title.copy(showTitle = false),
            pickSet = pickSet,
            currentIndex = currentIndex,
            isOnTheClock = isOnTheClock,
        )
    }

    /**
     * Returns null for a null receiver or an unknown team, and publishState skips such picks
     * entirely.
     */
    private fun SelroTro?.toPickItem(): PickRow? {
        val pick = this ?: return null

        val team = teamRepository.getTeam(pick.teamId) ?: return null

        // An unknown fromTeamId leaves fromName null instead of dropping the row.
        val fromTeam = pick.fromTeamId?.let { teamRepository.getTeam(it) }
        return PickRow(
            id = team.id,
            name = team.name(appConfig.isDraftEnabled()).format(false),
            logo = team.asLogo(teamResources),
            fromName = fromTeam?.name(appConfig.isDraftEnabled())?.format(false),
            round = pick.round,
            roundPick = pick.roundPick,
            overallPick = pick.overallPick,
            pickIn = pick.pickIn == true,
            timeRemaining = pick.timeRemaining,
            info = if (x_2.W(pick)) PickInfo(
                player = x_2.Y(pick).orEmpty(),
                pos = pick.position,
                school = pick.school,
                pictureUrl = if (appConfig.isDraftEnabled() && appConfig.showPhotos()) pick.info?.pictureUrl else null,
                height = pick.height,
                weight = pick.weight,
                homeTown = pick.homeTown,
                collegeYear = pick.collegeYear,
            ) else null,
        )
    }

    /**
     * Cancels any running loop first, so repeated calls from init, resume and connectivity keep
     * only one loop.
     */
    private fun refreshDraft() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (true) {
                draftRepository.draft()
                    .onEach(::onDraftReceived)
                    .flowOn(dispatcher)
                    .launchIn(viewModelScope)
                // With upcoming rounds, the fast delay is 20 × 1000 = 20000 ms.
                delay(if (hasUpcomingRounds) fastRefreshSeconds * 1000L else retryDelay(slowRefreshSeconds))
            }
        }
    }

    private suspend fun onDraftReceived(result: Result<DraftResponse>) {
        result.fold(
            onSuccess = { it.let { draft = it; publishState() } },
            onFailure = { throwable ->
                log(6, null, throwable, tag, false)
                _stateFlow.value = _stateFlow.value.copy(title = uiState.value.title.copy(showTitle = false))
                messaging.showError()
            },
        )
    }

    override fun onPause() {
        inBackground = true
        // Cancelling stops the loop, and inBackground stops connectivity events from restarting
        // it.
        refreshJob?.cancel()
    }

    override fun onResume() {
        inBackground = false
        if (!firstResume) {
            refreshDraft()
        }
        firstResume = false
        viewModelScope.launch {
            tracker.trackEvent(DraftScreenEvent)
        }
    }
}
