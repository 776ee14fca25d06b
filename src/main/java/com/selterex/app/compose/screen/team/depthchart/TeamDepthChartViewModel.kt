/*
 * Builds and publishes the depth chart screen state for one team. refreshStats collects the
 * repository's team stats flow, and onPlayerStatsUpdated turns each non-null emission into a flat
 * list of labels, player rows and one spacer. That list replaces the value of mutableState, which
 * the UI reads through state. Connectivity callbacks and onResume start a refresh, and onPause
 * stops it; all of them share refreshJob, so each start cancels the collection already running.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.schedule.injuryPracticeRes
import com.selterex.app.compose.screen.schedule.injuryStatusRes
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.data.repository.PlayerStatsRepository
import com.selterex.domain.model.league.League
import com.selterex.domain.model.player.PlayerStatus
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.model.stats.headshotUrl
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.repository.LeagueRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.sports.schedules.football.ncaa.R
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
import kotlinx.coroutines.flow.onEach

class TeamDepthChartViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val messaging: Messaging,
    private val playerStatsRepository: PlayerStatsRepository,
    private val leagueRepository: LeagueRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppConfig,
    private val coroutineScope: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {
    /**
     * Holds the running stats collection; it is cancelled before being replaced, so at most one
     * collection runs at a time.
     */
    private var refreshJob: Job? = null
    /**
     * Read once at construction; the !! throws if the saved state has no team id under that key.
     */
    private val teamId: Int = savedStateHandle.get<Int>(ScreenParam.TeamId.key)!!
    private val mutableState = MutableStateFlow(DepthChartUiState(null, persistentListOf(), false))
    val state: StateFlow<DepthChartUiState> = mutableState.asStateFlow()

    init {
        connectivityObserver.observe(viewModelScope) { refreshStats() }
    }

    // Orders inactive roster players by their status group
    private val lazyState: Comparator<RosterPlayer> = Comparator { first, second ->
        compareValues(first.status?.let { statusSortOrder(it) }, second.status?.let { statusSortOrder(it) })
    }
    /**
     * Shown only when an update ends up with no items at all.
     */
    private val emptyMessageRes = R.string.team_empty_depth_chart

    /**
     * Ranks statuses for lazyState's sort of inactive players. compareValues puts null before
     * every rank, so players with no status come first, and Suspended (2) comes before
     * InjuredReserve (4).
     */
    private fun statusSortOrder(status: PlayerStatus): Int =
        when (status) {
            PlayerStatus.Active -> 0
            PlayerStatus.UnsignedSelroTro -> 1
            PlayerStatus.Suspended -> 2
            PlayerStatus.InjuredReserve -> 4
            PlayerStatus.PhysicallyUnableToPerform -> 6
            PlayerStatus.NonFootballRelatedInjury -> 8
            PlayerStatus.Retired -> 10
            PlayerStatus.Exempt -> 12
            PlayerStatus.PracticeSquad -> 14
        }

    private suspend fun onPlayerStatsUpdated(stats: PlayerStats) {
        val league = leagueRepository.league()
        val list = ArrayList<DepthChartItem>()
        var items: List<DepthChartItem> = list
        // Each depth chart position adds its label, then its players in rosterIndexes order;
        // getOrNull drops indexes with no roster entry, so a label can end up with no players
        // under it.
        stats.depthChart?.forEach { position ->
            list.add(DepthChartLabelItem(position.label))
            for (i in 0 until position.rosterIndexes.size) {
                stats.roster?.getOrNull(position.rosterIndexes[i])?.let { player ->
                    list.add(toPlayerItem(player, league))
                }
            }
        }
        // The spacer is always added, and it separates the depth chart from the status groups that
        // follow.
        list.add(DepthChartSpacerItem)

        // Players outside the depth chart, grouped under a label per status
        val inactivePlayers = stats.roster
            ?.filter { it.status != PlayerStatus.Active }
            ?.sortedWith(lazyState)
            ?: emptyList()
        // Because this starts at "", players whose status is null get no label: they sort first
        // and map to "".
        var lastStatusLabel = ""
        for (player in inactivePlayers) {
            val statusLabel = when (player.status) {
                PlayerStatus.Active -> "Active"
                PlayerStatus.Exempt -> "Exempt"
                PlayerStatus.InjuredReserve -> "Injured Reserve (IR)"
                PlayerStatus.Retired -> "Retired"
                PlayerStatus.PracticeSquad -> "Practice Squad"
                PlayerStatus.Suspended -> "Suspended"
                PlayerStatus.NonFootballRelatedInjury -> "Non-Football Injury"
                PlayerStatus.UnsignedSelroTro -> "Unsigned Draft Pick"
                PlayerStatus.PhysicallyUnableToPerform -> "Physically Unable To Perform (PUP)"
                null -> ""
            }
            // A label is added only when the status changes, which works because the sort keeps
            // equal statuses together; for example, two Suspended players share one "Suspended"
            // label.
            if (lastStatusLabel != statusLabel) {
                list.add(DepthChartLabelItem(statusLabel))
                lastStatusLabel = statusLabel
            }
            list.add(toPlayerItem(player, league))
        }
        // If only the spacer was built, the items already published are kept; on the first load
        // that is the empty initial list, which then shows emptyMessageRes.
        if (list.isEmpty() || list.singleOrNull() == DepthChartSpacerItem) {
            items = state.value.items
        }
        val immutableItems = items.toImmutableList()
        val showHeadshots = appConfig.showHeadshots()
        mutableState.value = DepthChartUiState(
            if (items.isEmpty()) emptyMessageRes else null,
            immutableItems,
            showHeadshots,
        )
    }

    fun refreshStats() {
        refreshJob?.cancel(null)
        // Null emissions are dropped, and flowOn runs the upstream, including
        // onPlayerStatsUpdated, on the injected dispatcher. The empty catch ends collection on any
        // error without changing the state. Because the job lives in viewModelScope, clearing the
        // view model stops it.
        refreshJob = playerStatsRepository.teamStats(teamId)
            .filterNotNull()
            .onEach { onPlayerStatsUpdated(it) }
            .catch { }
            .flowOn(coroutineScope)
            .launchIn(viewModelScope)
    }

    /**
     * Maps a roster player to a row. headshot is null when headshots are off, and "" when they are
     * on but headshotUrl returns null. Injury info is built only for an injured player, and each
     * injury field that is present goes through its resource helper.
     */
    fun toPlayerItem(player: RosterPlayer, league: League): DepthChartPlayerItem {
        val fullName = player.fullName
        val jersey = player.jersey
        val position = player.position
        val showHeadshots = appConfig.showHeadshots()
        var injuryInfo: PlayerInjuryInfo? = null
        val headshot = if (showHeadshots) {
            player.headshotUrl(league, teamRepository.team(teamId)) ?: ""
        } else {
            null
        }
        if (player.injury != null) {
            injuryInfo = PlayerInjuryInfo(
                player.injury?.status?.let { injuryStatusRes(it) },
                player.injury?.practice?.let { injuryPracticeRes(it) },
                player.injury?.description,
            )
        }
        return DepthChartPlayerItem(fullName, position, jersey, injuryInfo, headshot)
    }

    /**
     * Stops collecting while the screen is paused; onResume starts a fresh collection.
     */
    override fun onPause() {
        refreshJob?.cancel(null)
    }

    override fun onResume() {
        refreshStats()
    }
}
