/*
 * Builds the rows of a team depth chart screen from player stats and publishes them, with loading
 * flags, through a state flow. Opening the screen, reconnecting or calling refresh starts a
 * collection of the team's stats, and each new result is turned into rows by onStatsLoaded or into
 * an error by showStatsError. The rows list each depth chart group under its label, then two blank
 * headers, then every non-active roster player sorted by status and name under one header per
 * status label.
 */
package com.selterex.app.viewmodel.team

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.ui.team.DepthChartAdapter
import com.selterex.domain.model.player.PlayerStatus
import com.selterex.domain.model.player.jerseyWithHash
import com.selterex.domain.model.player.lastFirst
import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.model.stats.headshotUrl
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.TeamProvider
import display.PlayerItem
import format.label
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import repository.LeagueRepository
import repository.PlayerStatsRepository

class DepthChartViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val leagueRepository: LeagueRepository,
    private val appConfigProvider: AppConfigProvider,
    private val playerStatsRepository: PlayerStatsRepository,
    private val teamProvider: TeamProvider,
    private val messageProvider: MessageProvider,
) : ViewModel() {

    /**
     * Falls back to -1 when the saved state has no "tid" entry, and that value is still passed to
     * the team lookup.
     */
    private val teamId: Int = savedStateHandle["tid"] ?: -1

    private val state = MutableStateFlow(DepthChartState(isLoading = true))
    val uiState = state.asStateFlow()

    /**
     * Sorts by status sortOrder first and uses the last-first name only to break ties.
     */
    private val rosterComparator = LastFirstComparator(StatusComparator())
    private var refreshJob: Job? = null

    init {
        // Each time connectivity returns, the stats collection is restarted through the same path
        // as the first load.
        connectivityObserver.whenBackOnline(viewModelScope) { refreshStats() }
        refreshStats()
    }

    private fun onStatsLoaded(stats: PlayerStats) {
        val isShowImage = appConfigProvider.isHeadshotsEnabled() && appConfigProvider.isPhotosEnabled()
        val list = ArrayList<DepthChartAdapter.Row>()

        // Only players listed in the depth chart groups count here, so a playerId on an inactive
        // player does not enable headshots.
        var isPlayerIdFound = false

        stats.depthChart?.forEach {
            list.add(DepthChartAdapter.Header(it.label))
            // Each entry is an index into stats.roster, so a group lists roster players by
            // position rather than holding copies.
            repeat(it.rosterIndexes.size.toInt()) { index ->
                val player = stats.roster[it.rosterIndexes[index].toInt()]
                list.add(DepthChartAdapter.Player(player.toPlayerItem(isShowImage)))
                if (player.playerId != null) {
                    isPlayerIdFound = true
                }
            }
        }

        // blank headers separate the depth chart from the inactive players
        list.add(DepthChartAdapter.Header(""))
        list.add(DepthChartAdapter.Header(""))

        var currLabel = ""
        stats.roster
            .sortedWith(rosterComparator)
            .filter { it.status != PlayerStatus.Active }
            .forEach {
                val status = it.status
                val label = status?.label() ?: ""
                // A header is added only when the label changes, and currLabel starts empty, so a
                // leading run of players whose label is empty gets no header.
                if (currLabel != label) {
                    list.add(DepthChartAdapter.Header(label))
                    currLabel = label
                }
                list.add(DepthChartAdapter.Player(it.toPlayerItem(isShowImage)))
            }

        // Headshots show only when both config switches are on and at least one depth chart player
        // has a playerId.
        state.value = DepthChartState(rows = list, isShowHeadshots = isShowImage && isPlayerIdFound, isLoading = false)
    }

    fun refresh() = refreshStats()

    private fun refreshStats() {
        // With no matching team the method returns without touching state, so isLoading keeps its
        // previous value, which is true on first load.
        val team = findTeam() ?: return

        // Cancelling the previous collection leaves only the latest one writing to state.
        refreshJob?.cancel()
        refreshJob = playerStatsRepository.getPlayerStats(team.id, team.leagueId)
            .distinctUntilChanged()
            .onEach { result ->
                result
                    .onSuccess(::onStatsLoaded)
                    .onFailure(::showStatsError)
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    private fun findTeam(): Team? {
        return teamProvider.getTeam(teamId)
    }

    private fun RosterPlayer.toPlayerItem(isShowHeadshots: Boolean): PlayerItem {
        return PlayerItem(
            name = "$first $last",
            position = position,
            jersey = jerseyWithHash,
            playerId = playerId,
            injury = injury,
            status = status,
            url = takeIf { isShowHeadshots }?.headshotUrl(leagueRepository.headshotBaseUrl()),
        )
    }

    private fun showStatsError(t: Throwable) {
        Logger.e(this@DepthChartViewModel, t, "onPlayerStatsFailed")
        // Clears only the loading flag, so rows from an earlier success stay on screen.
        state.value = state.value.copy(isLoading = false)
        messageProvider.checkNotifyOfflineMessage()
    }

    private class StatusComparator : Comparator<RosterPlayer> {
        override fun compare(o1: RosterPlayer, o2: RosterPlayer): Int {
            // A null status ranks as 100, so a player with sortOrder 2 sorts before one with no
            // status.
            val i1 = o1.status?.sortOrder() ?: 100
            val i2 = o2.status?.sortOrder() ?: 100
            return i1.compareTo(i2)
        }
    }

    private class LastFirstComparator(val base: Comparator<RosterPlayer>) : Comparator<RosterPlayer> {
        override fun compare(o1: RosterPlayer, o2: RosterPlayer): Int {
            val base = base.compare(o1, o2)
            if (base != 0) {
                return base
            }
            // Ties on status fall back to comparing the lastFirst name strings.
            return o1.lastFirst.compareTo(o2.lastFirst)
        }
    }
}
