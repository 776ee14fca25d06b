/*
 * Builds the team roster list from the same player stats flow used for team stats. When
 * League.isNFL accepts the team's league, players are sorted by status rank and then by name, and
 * grouped under status headers. Otherwise a jersey header comes first, followed by an alphabetical
 * list filtered by showInRoster. Loading, reloading on reconnect and failure handling follow one
 * path: refreshStats cancels any earlier job, collects the Result flow on the IO dispatcher and
 * writes uiState.
 */
package com.selterex.app.viewmodel.team

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.ui.team.RosterAdapter
import com.selterex.domain.model.league.League
import com.selterex.domain.model.player.jerseyWithHash
import com.selterex.domain.model.player.lastFirst
import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.stats.showInRoster
import com.selterex.domain.usecase.TeamProvider
import display.PlayerStatusLabels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import model.RosterItem
import repository.PlayerStatsRepository

class TeamRosterViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val playerStatsRepository: PlayerStatsRepository,
    private val teamProvider: TeamProvider,
    private val messageProvider: MessageProvider,
) : ViewModel() {
    /**
     * Falls back to -1 when "tid" is absent, and refreshStats then does nothing if getTeam returns
     * null.
     */
    private val teamId: Int = savedStateHandle.get<Int>("tid") ?: -1

    private val state = MutableStateFlow(RosterState(isLoading = true))
    val uiState: StateFlow<RosterState> = state.asStateFlow()

    // Players without a status sort after all ranked statuses.
    private val comparator =
        compareBy<RosterPlayer> { it.status?.let { status -> PlayerStatusRank.rankOf(status) } ?: 100 }
            .thenBy { it.lastFirst }

    init {
        connectivityObserver.whenBackOnline(viewModelScope, ::refreshStats)
        refreshStats()
    }

    private fun getTeam() = teamProvider.getTeam(teamId)

    private fun onPlayerStatsFailed(e: Throwable) {
        Logger.e(this, e, "onPlayerStatsFailed")
        state.value = state.value.copy(isLoading = false)
        messageProvider.checkNotifyOfflineMessage()
    }

    private fun onPlayerStatsLoaded(stats: PlayerStats) {
        // The team is looked up again on every emission, so it may be null here even though
        // refreshStats found one.
        val team = getTeam()
        val items: MutableList<RosterAdapter.Item>
        if (!League.isNFL(team?.leagueId)) {
            // Only the first ten roster entries, in their received order, are checked. If only the
            // twelfth player has a jersey, hasJersey is false and every row is told so.
            val hasJersey = stats.roster.take(10).firstNotNullOfOrNull { it.jersey } != null
            items = mutableListOf(RosterAdapter.JerseyHeader(hasJersey))
            items.addAll(
                stats.roster.sortedWith(compareBy({ it.last }, { it.first }))
                    .mapNotNull { player ->
                        if (!player.showInRoster) return@mapNotNull null
                        RosterAdapter.PlayerRow(toRosterItem(player), hasJersey)
                    },
            )
        } else {
            val sorted = stats.roster.sortedWith(comparator)
            items = mutableListOf()
            // Starting from "" means a leading run of players whose label is empty gets no header.
            var lastStatus = ""
            sorted.forEach { player ->
                val statusLabel = player.status?.let { PlayerStatusLabels.labelFor(it) } ?: ""
                Logger.d(this, "statusLabel $statusLabel")
                // A header is added whenever the label differs from the previous player's. With
                // labels A, A, B, headers appear before the first A and the first B. A label whose
                // players are not adjacent after sorting gets a second header.
                if (lastStatus != statusLabel) {
                    items.add(RosterAdapter.StatusHeader(statusLabel))
                    lastStatus = statusLabel
                }
                items.add(RosterAdapter.PlayerItem(toRosterItem(player)))
            }
        }
        // The whole state is replaced, which also clears isLoading.
        state.value = RosterState(items, false)
    }

    private var job: Job? = null

    private fun refreshStats() {
        val team = getTeam() ?: return
        job?.cancel()
        // Same collection pipeline as the stats screen: equal Results are skipped, work runs on
        // IO, and the job is cancelled with viewModelScope.
        job = playerStatsRepository.getPlayerStats(team.id, team.leagueId)
            .distinctUntilChanged()
            .onEach {
                val failure = it.exceptionOrNull()
                if (failure != null) {
                    onPlayerStatsFailed(failure)
                } else {
                    onPlayerStatsLoaded(it.getOrThrow())
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Both branches share this mapping, so name, jersey and status formatting match across the NFL
     * and non-NFL layouts.
     */
    private fun toRosterItem(player: RosterPlayer) = RosterItem(
        name = player.lastFirst,
        position = player.position,
        jersey = player.jerseyWithHash,
        playerId = player.playerId,
        injury = player.injury,
        status = player.status,
    )

    /**
     * Public retry entry point; it restarts collection through the same cancel-then-launch path.
     */
    fun refresh() = refreshStats()
}
