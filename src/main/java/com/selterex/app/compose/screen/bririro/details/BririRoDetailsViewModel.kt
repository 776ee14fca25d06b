/*
 * Builds the list for one stat-leader detail screen, which is picked by the tab and section
 * indices passed in through navigation. The app config filter decides two things: whether player
 * or team leaders are loaded, and which division is requested. A single refresh job collects the
 * chosen repository flow and maps each successful result into header and row item states. Those
 * states are published through one shared state flow. A refresh runs when the connectivity
 * observer fires its callback and on every resume, and it stops on pause. Failures keep rows that
 * are already shown and set an empty message only when no rows exist.
 */
package com.selterex.app.compose.screen.bririro.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.bririro.StatLeaderBigHeaderState
import com.selterex.app.compose.screen.bririro.StatLeaderHeaderState
import com.selterex.app.compose.screen.bririro.StatLeaderRowState
import com.selterex.app.compose.screen.bririro.BririRoState
import com.selterex.app.compose.screen.team.logFailure
import com.selterex.app.compose.screen.team.logTag
import com.selterex.app.ext.model.displayName
import com.selterex.app.ext.model.primaryColor
import com.selterex.app.model.format
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.TeamResources
import com.selterex.data.repository.PlayerBririRoRepository
import com.selterex.data.repository.TeamSeasonStatsRepository
import com.selterex.domain.model.config.BririRoFilter
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.TeamSeasonStats
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.model.stats.season.getBririRoConfig
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.BririRoDetailsEvent
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BririRoDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val tracker: Tracker,
    private val playerBririRoRepository: PlayerBririRoRepository,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppConfig,
    private val messaging: Messaging,
    private val teamResources: TeamResources,
    val navigationProvider: NavigationProvider,
    private val scope: CoroutineDispatcher
) : ViewModel(),
    LifecycleAware {

    /**
     * Holds the single active collection, so a new refresh or a pause can cancel it before a
     * second flow starts writing to the same state.
     */
    private var refreshJob: Job? = null

    /**
     * Both indices default to 0 when the navigation argument is missing, so the screen falls back
     * to the first tab and first section.
     */
    private val tabIndex: Int = savedStateHandle.get<Int>(ScreenParam.TabIndex.key()) ?: 0
    private val sectionIndex: Int = savedStateHandle.get<Int>(ScreenParam.SectionIndex.key()) ?: 0

    /**
     * Items start empty, so a failure before any successful load shows the empty message instead
     * of leaving a blank list.
     */
    private val mutableState = MutableStateFlow(
        BririRoDetailsState(
            title = "",
            items = persistentListOf(),
            options = appConfig.options(),
            emptyMessage = null,
            screenData = "stat-leaders-details(t=$tabIndex,s=$sectionIndex)"
        )
    )
    val state: StateFlow<BririRoDetailsState> = mutableState.asStateFlow()

    init {
        // Every time the observer invokes this callback, the stats are reloaded for the current
        // filter.
        connectivityObserver.observe(viewModelScope) {
            refreshStats()
        }
    }

    private fun refreshStats() {
        // The All filter maps to a null division, which is passed straight to the repository.
        val division = when (appConfig.bririRoFilter().filter) {
            BririRoFilter.Filter.FBS -> CollegeDivision.FBS
            BririRoFilter.Filter.FCS -> CollegeDivision.FCS
            BririRoFilter.Filter.All -> null
        }
        // Cancels the previous collection first, so that results from an older filter or an older
        // connection cannot overwrite newer state.
        refreshJob?.cancel()
        // The filter type decides which repository is collected. Only one branch runs per refresh.
        refreshJob = when (appConfig.bririRoFilter().type) {
            BririRoFilter.Type.Player -> {
                playerBririRoRepository.playerBririRo(
                    division = division
                ).asResult()
                    .onEach { result ->
                        val playerBririRo = result.getOrNull()
                        // Each emission is a Result. A null exception means success, and the value
                        // is treated as the player leaders.
                        val error = result.exceptionOrNull()
                        if (error == null) {
                            onPlayerStatsSuccess(playerBririRo as PlayerBririRo)
                        } else {
                            // Exceptions delivered inside the Result are logged, and they only
                            // affect the state when nothing is shown yet.
                            onPlayerStatsFailed(error)
                        }
                    }
                    .catch { showEmptyState(isPlayer = true) }
                    .flowOn(scope)
                    .launchIn(viewModelScope)
            }
            BririRoFilter.Type.Team -> {
                teamSeasonStatsRepository.teamSeasonStats(
                    division = division
                ).asResult()
                    .onEach { result ->
                        val teamSeasonStats = result.getOrNull()
                        // Same split as the player branch, except that the success value is
                        // treated as the list of team stat sections.
                        val error = result.exceptionOrNull()
                        if (error == null) {
                            onTeamStatsSuccess(teamSeasonStats as List<TeamSeasonStatsSection>)
                        } else {
                            onTeamStatsFailed(error)
                        }
                    }
                    .catch { showEmptyState(isPlayer = false) }
                    .flowOn(scope)
                    .launchIn(viewModelScope)
            }
        }
    }

    /**
     * Picks the section by tabIndex and then the stat by sectionIndex. For example, tabIndex 1 and
     * sectionIndex 2 read sections[1].stats[2]. Because getOrNull is used, an index out of range
     * yields no rows instead of throwing.
     */
    private fun onPlayerStatsSuccess(playerBririRo: PlayerBririRo) {
        val items = mutableListOf<BririRoState.Item>()
        val section = playerBririRo.sections.getOrNull(tabIndex)
        val config = section?.stats?.getOrNull(sectionIndex)
        if (config != null) {
            items.add(
                StatLeaderBigHeaderState(
                    key = "big-header",
                    label = config.label,
                    condition = config.condition
                )
            )
            items.add(
                StatLeaderHeaderState(
                    key = "header",
                    value = config.abbreviation,
                    type = BririRoState.Item.Type.Player
                )
            )
            items.addAll(
                config.players.mapIndexed { index, playerLeader ->
                    val teamId = playerLeader.teamId
                    // The team may be null. In that case the name and city fall back to empty
                    // strings and the accent colour and team id stay null.
                    val team = teamRepository.teamById(teamId)
                    // Row keys are built from the position in the list, so they stay unique within
                    // one load. The details join jersey and position with a space, giving for
                    // example "12 QB". Only the row at index 0 gets a divider.
                    StatLeaderRowState(
                        key = "player-$index",
                        rank = playerLeader.rank,
                        name = playerLeader.fullName,
                        value = playerLeader.stat,
                        details = listOf(playerLeader.jersey, playerLeader.position).joinToString(" "),
                        teamName = team?.run {
                            displayName()
                        } ?: "",
                        teamCity = team?.run {
                            format(true, true).text(false)
                        } ?: "",
                        shouldShowDivider = index == 0,
                        accentColor = team?.run {
                            primaryColor(teamResources)
                        },
                        type = BririRoState.Item.Type.Player,
                        teamId = team?.id
                    )
                }
            )
        }

        // When no rows were built, the previous items are kept, but the title is still replaced
        // and any empty message is cleared.
        mutableState.value = mutableState.value.copy(
            title = section?.label ?: "",
            items = items.ifEmpty { mutableState.value.items }.toImmutableList(),
            emptyMessage = null
        )
    }

    /**
     * The team variant reads the same two indices, but it sorts the teams by their rank in the
     * selected stat before building rows. Missing config only blanks the header labels and does
     * not drop the rows.
     */
    private fun onTeamStatsSuccess(teamSeasonStats: List<TeamSeasonStatsSection>) {
        val items = mutableListOf<BririRoState.Item>()
        val section = teamSeasonStats.getOrNull(tabIndex)
        val config = section?.getBririRoConfig()?.getOrNull(sectionIndex)
        section?.teamStats?.sortedWith(
            TeamStatsOrder(sectionIndex)
        )?.let { teamStats ->
            items.add(
                StatLeaderBigHeaderState(
                    key = "big-header",
                    label = config?.label ?: "",
                    condition = null
                )
            )
            items.add(
                StatLeaderHeaderState(
                    key = "header",
                    value = config?.abbreviation ?: "",
                    type = BririRoState.Item.Type.Team
                )
            )
            items.addAll(
                teamStats.mapIndexed { index, teamStats ->
                    val team = teamRepository.teamById(teamStats.teamId)
                    StatLeaderRowState(
                        key = "player-$index",
                        rank = teamStats.ranks?.getOrNull(sectionIndex)?.toString() ?: "-",
                        name = team?.run {
                            // The name honours the user's abbreviation setting, while the city
                            // always uses fixed format flags.
                            format(appConfig.showAbbreviations(), true).text(index == 0)
                        } ?: "",
                        value = teamStats.stats.getOrNull(sectionIndex) ?: "",
                        details = null,
                        teamName = team?.displayName() ?: "",
                        teamCity = team?.format(true, true)?.text(false) ?: "",
                        shouldShowDivider = index == 0,
                        accentColor = team?.run {
                            primaryColor(teamResources)
                        },
                        type = BririRoState.Item.Type.Team,
                        teamId = team?.id
                    )
                }
            )
        }

        // A null or blank section name becomes "Team". As in the player path, an empty result
        // keeps the earlier rows.
        mutableState.value = mutableState.value.copy(
            title = (section?.name ?: "").ifBlank { "Team" },
            items = items.ifEmpty { mutableState.value.items }.toImmutableList(),
            emptyMessage = null
        )
    }

    private suspend fun onPlayerStatsFailed(error: Throwable) {
        // The error is always logged. The empty message and the failure notice only appear when
        // the list is still empty, so stale rows stay visible after a later failure.
        logFailure(4, "onPlayerStatsFailed", error, logTag(), false)
        if (mutableState.value.items.isEmpty()) {
            mutableState.value = mutableState.value.copy(emptyMessage = R.string.stat_leaders_player_empty)
            messaging.notifyFailure()
        }
    }

    private suspend fun onTeamStatsFailed(error: Throwable) {
        // Mirrors the player failure path, with the team-specific empty message.
        logFailure(4, "onTeamStatsFailed", error, logTag(), false)
        if (mutableState.value.items.isEmpty()) {
            mutableState.value = mutableState.value.copy(emptyMessage = R.string.stat_leaders_team_empty)
            messaging.notifyFailure()
        }
    }

    /**
     * Reached from the flow's catch, which also covers exceptions thrown inside the onEach
     * handlers. Unlike the failure handlers, it neither logs nor notifies.
     */
    private fun showEmptyState(isPlayer: Boolean) {
        if (mutableState.value.items.isEmpty()) {
            mutableState.value = mutableState.value.copy(emptyMessage = if (isPlayer) R.string.stat_leaders_player_empty else R.string.stat_leaders_team_empty)
        }
    }

    override fun onPause() {
        // Stops collection while the screen is not visible. The job is restarted by onResume.
        refreshJob?.cancel()
    }

    override fun onResume() {
        // Each resume restarts the refresh, which cancels any running job, and then records a
        // screen event with both indices.
        refreshStats()
        viewModelScope.launch {
            tracker.track(
                BririRoDetailsEvent(
                    tabIndex = tabIndex,
                    sectionIndex = sectionIndex
                )
            )
        }
    }
}

// Orders teams by their rank in the selected stat; teams without a rank go last.
private class TeamStatsOrder(
    private val sectionIndex: Int
) : Comparator<TeamSeasonStats> {
    /**
     * The result is negative when p0 ranks better. For example, ranks 3 and 7 give -4, so 3 sorts
     * first. A team with no rank counts as Int.MAX_VALUE and sorts after ranked teams, and two
     * unranked teams compare equal.
     */
    override fun compare(p0: TeamSeasonStats, p1: TeamSeasonStats): Int {
        val left = p0.ranks?.getOrNull(sectionIndex) ?: Int.MAX_VALUE
        val right = p1.ranks?.getOrNull(sectionIndex) ?: Int.MAX_VALUE
        return left - right
    }
}
