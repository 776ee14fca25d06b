/*
 * Builds the team season stats screen state by taking every stats section from the repository,
 * keeping only this team's entry, and turning it into titled sections of rows with optional ranks
 * and opponent figures. Refreshes start from the connectivity observer's callback and on resume,
 * and a pause cancels the running collection. Each refresh cancels the previous job, so only one
 * collection writes the shared state flow. Successful results replace the sections, while failures
 * keep the last shown sections and set the empty message only when nothing is displayed.
 */
package com.selterex.app.compose.screen.team.stats

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.team.formatRank
import com.selterex.app.compose.screen.team.logTag
import com.selterex.app.compose.screen.team.showErrorMessage
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.ext.model.teamLabel
import com.selterex.data.repository.TeamSeasonStatsRepository
import com.selterex.domain.model.league.League
import com.selterex.domain.model.stats.season.hasOpponentStats
import com.selterex.domain.model.stats.season.hasRanks
import com.selterex.domain.model.stats.season.teamStatsConfig
import com.selterex.domain.repository.TeamRepository
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TeamStatsViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val teamRepository: TeamRepository,
    private val messaging: Messaging,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {

    /**
     * checkNotNull throws IllegalStateException when the navigation argument is absent, so the
     * ViewModel cannot be built without a team id.
     */
    private val teamId: Int = checkNotNull(savedStateHandle[ScreenParam.TeamId.key])

    /**
     * Starts with no sections and no empty message, so neither a list nor the empty text shows
     * until the first result or error arrives.
     */
    private val uiStateFlow = MutableStateFlow(
        TeamStatsUiState(
            sections = persistentListOf(),
            emptyMessageRes = null,
        ),
    )
    val uiState = uiStateFlow.asStateFlow()

    /**
     * Kept so that refreshStats and onPause can cancel the previous collection before it writes
     * stale state.
     */
    private var refreshJob: Job? = null

    init {
        connectivityObserver.observe(viewModelScope) {
            refreshStats()
        }
    }

    val emptyMessageRes = R.string.game_empty_team_stats

    private fun refreshStats() {
        // Cancelling first keeps two overlapping refreshes from racing to write uiStateFlow.
        refreshJob?.cancel()
        refreshJob = teamSeasonStatsRepository.getSeasonStats(null)
            .asResult()
            .onEach { result ->
                result.onSuccess { stats ->
                    val team = teamRepository.getTeam(teamId) ?: return@onSuccess
                    // The index counts positions in the repository list, including sections
                    // dropped later, so ids stay stable. If section 1 has no entry for this team,
                    // section 2 still gets "header-2".
                    val sections = stats
                        .mapIndexedNotNull { index, section ->
                            val teamStat = section.teamStats
                                .find { stat -> stat.teamId == teamId }
                                ?: return@mapIndexedNotNull null
                            // Ranks are shown only outside college leagues and only when the
                            // section has ranks. Otherwise any rank values present are discarded.
                            val isRanked = !League.isCollege(team.leagueId) && section.hasRanks
                            // Configs line up with the stats, ranks and opponent lists by position
                            // i. Excluded configs and positions beyond the stats list produce no
                            // row, but i still advances, so an id like "row-0-3" keeps the config
                            // position.
                            val rows = section.teamStatsConfig
                                .mapIndexedNotNull { i, config ->
                                    if (config.excluded) return@mapIndexedNotNull null
                                    val stat = teamStat.stats.getOrNull(i) ?: return@mapIndexedNotNull null
                                    val rank = teamStat.ranks?.getOrNull(i)?.takeIf { isRanked }
                                    val oppStat = teamStat.opponentStats?.getOrNull(i)
                                    val oppRank = teamStat.opponentRanks?.getOrNull(i)?.takeIf { isRanked }
                                    TeamStatsRow(
                                        id = "row-$index-$i",
                                        label = config.label,
                                        secondaryLabel = config.secondary,
                                        stat = stat,
                                        rank = rank?.formatRank(),
                                        opponentStat = oppStat,
                                        opponentRank = oppRank?.formatRank(),
                                    )
                                }
                                .takeIf { row -> row.isNotEmpty() }
                                ?: return@mapIndexedNotNull null
                            TeamStatsSection(
                                header = TeamStatsHeader(
                                    id = "header-$index",
                                    title = buildString {
                                        val title = section.name
                                        // Only one trailing "s" is removed, so "Kicks" becomes
                                        // "Kick Stats" and "Passing" becomes "Passing Stats".
                                        if (title.endsWith("s")) {
                                            append(title.removeSuffix("s"))
                                        } else {
                                            append(title)
                                        }
                                        append(" Stats")
                                    },
                                    secondaryTitle = if (section.hasOpponentStats) team.teamLabel() else "",
                                ),
                                rows = rows.toPersistentList(),
                                isRanked = isRanked,
                                hasOpponentStats = section.hasOpponentStats,
                            )
                        }
                        .toPersistentList()
                        .takeIf { list -> list.isNotEmpty() }
                        ?: uiState.value.sections
                    uiStateFlow.value = TeamStatsUiState(
                        sections = sections,
                        emptyMessageRes = if (sections.isEmpty()) emptyMessageRes else null,
                    )
                }.onFailure { error ->
                    showErrorMessage(
                        cause = error,
                        tag = logTag,
                    )
                    // Show empty message if no data available
                    if (uiState.value.sections.isEmpty()) {
                        uiStateFlow.value = uiState.value.copy(
                            emptyMessageRes = emptyMessageRes,
                        )
                    }
                    // onEach handles results one at a time, so the next result is not processed
                    // until this call returns.
                    messaging.awaitDismiss()
                }
            }
            .catch {
                // Show empty message on flow error
                if (uiState.value.sections.isEmpty()) {
                    uiStateFlow.value = uiState.value.copy(
                        emptyMessageRes = emptyMessageRes,
                    )
                }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    override fun onPause() {
        // Stops updates while the screen is paused. onResume starts a fresh collection rather than
        // resuming this one.
        refreshJob?.cancel()
    }

    override fun onResume() {
        refreshStats()
    }
}
