/*
 * Turns a team's season player stats into two parallel lists for a horizontally scrolling stats
 * table: fixed labels (section titles and player name rows) and scrollable header and row items.
 * Collection starts in init and starts again whenever the network comes back or refresh is called.
 * refreshStats resolves the team from the saved "tid" argument, cancels any earlier collection and
 * collects the repository's Result flow. A success rebuilds uiState from scratch. A failure only
 * clears the loading flag and asks the message provider about an offline notice.
 */
package com.selterex.app.viewmodel.team

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.ui.stats.overflow.HorizontalOverflowDataAdapter
import com.selterex.app.ui.stats.overflow.OverflowItem
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.player.jerseyWithHash
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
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
import repository.PlayerStatsRepository

class TeamPlayerStatsViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val connectivityObserver: ConnectivityObserver,
    private val playerStatsRepository: PlayerStatsRepository,
    private val teamProvider: TeamProvider,
    private val messageProvider: MessageProvider,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    /**
     * Falls back to -1 when the "tid" argument is missing, and refreshStats returns early whenever
     * getTeam yields null.
     */
    private val teamId: Int = savedStateHandle.get<Int>("tid") ?: -1

    private val state = MutableStateFlow(FootballFieldState(isLoading = true))
    val uiState: StateFlow<FootballFieldState> = state.asStateFlow()

    init {
        // The reconnect callback reuses refreshStats, which cancels the running job first, so
        // repeated reconnects never leave several collectors writing to state.
        connectivityObserver.whenBackOnline(viewModelScope, ::refreshStats)
        refreshStats()
    }

    private fun getTeam() = teamProvider.getTeam(teamId)

    // Empty message reflects the player-leaders wording plus a connectivity hint when offline.
    fun getEmptyMessage(): String {
        // The message is built on each call, so the offline hint reflects connectivity at the
        // moment the view asks, not at load time.
        var msg = resourceProvider.getString(R.string.game_empty_stats_leaders)
        if (!connectivityObserver.isNetworkAvailable()) {
            msg += "\n\n${resourceProvider.getString(R.string.please_check_internet)}"
        }
        return msg
    }

    private fun onPlayerStatsFailed(e: Throwable) {
        Logger.e(this, e, "onPlayerStatsFailed")
        // copy keeps any lists from an earlier success, so a later failure leaves old data on
        // screen and only stops the spinner.
        state.value = state.value.copy(isLoading = false)
        messageProvider.checkNotifyOfflineMessage()
    }

    private fun onPlayerStatsLoaded(stats: PlayerStats) {
        val labels = mutableListOf<OverflowItem>()
        val headers = mutableListOf<HorizontalOverflowDataAdapter.Item>()

        // Render one label-then-table-header pair per section, then the rows of
        // that section.
        stats.sections.forEachIndexed { idx, section ->
            labels.add(OverflowItem.Label(section.label))
            // The section index tags both the header and the row item, linking the pair that
            // belongs to one section.
            headers.add(HorizontalOverflowDataAdapter.HeaderItem(section.headers, idx))

            // getOrNull skips a playerIndex outside the roster instead of throwing, so such an
            // entry adds no label row.
            section.stats.forEach { statsIndex ->
                stats.roster.getOrNull(statsIndex.playerIndex)?.let {
                    labels.add(
                        OverflowItem.Row(
                            it.firstInitialLast,
                            listOfNotNull(it.jerseyWithHash, it.position).joinToString(" "),
                        ),
                    )
                }
            }

            // One RowItem carries every stat line of the section and is added after that section's
            // player labels.
            headers.add(
                HorizontalOverflowDataAdapter.RowItem(
                    section.stats.map { it.stats },
                    idx,
                ),
            )
        }

        state.value = FootballFieldState(labels, headers, false)
    }

    private var job: Job? = null

    private fun refreshStats() {
        val team = getTeam() ?: return
        job?.cancel()
        // distinctUntilChanged drops a Result equal to the previous one, so identical data does
        // not rebuild the lists. Because flowOn sits after onEach, the repository flow and both
        // handlers run on the IO dispatcher. launchIn ties the job to viewModelScope, so it ends
        // when the ViewModel is cleared.
        job = playerStatsRepository.getPlayerStats(team.id, team.leagueId)
            .distinctUntilChanged()
            .onEach {
                val failure = it.exceptionOrNull()
                if (failure != null) {
                    onPlayerStatsFailed(failure)
                } else {
                    // getOrThrow cannot throw here, because this branch runs only when
                    // exceptionOrNull returned null.
                    onPlayerStatsLoaded(it.getOrThrow())
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun refresh() = refreshStats()
}
