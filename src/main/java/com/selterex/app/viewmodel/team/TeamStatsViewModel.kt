/*
 * Shows one team's season stats as header and comparison rows, read from the stats repository for
 * the team's league. refreshStats starts collecting that repository flow and cancels the
 * collection before it. Each result either rebuilds the item list through buildStatsItems or goes
 * to showStatsError. Collection starts at creation, again when connectivity returns, and whenever
 * refresh is called, with all results landing in one state flow. getEmptyStatsMessage supplies the
 * text for an empty list, adding a connectivity hint when offline.
 */
package com.selterex.app.viewmodel.team

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.selterex.domain.model.stats.HomeAwayStrings
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.model.stats.season.hasOpponentStats
import com.selterex.domain.model.stats.season.teamStatsConfig
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.ConferenceProvider
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import logging.Logger
import repository.TeamSeasonStatsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import extensions.displayName

@HiltViewModel
class TeamStatsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val connectivityObserver: ConnectivityObserver,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val teamProvider: TeamProvider,
    private val messageProvider: MessageProvider,
    private val resourceProvider: ResourceProvider,
    private val conferenceProvider: ConferenceProvider,
) : ViewModel() {

    /**
     * Team id comes from the "tid" saved-state argument and falls back to -1 when absent.
     */
    private val teamId = savedStateHandle.get<Int>("tid") ?: -1

    private val mutableState = MutableStateFlow(TeamStatsState(loading = true))
    val state = mutableState.asStateFlow()

    /**
     * Holds the current stats collection so refreshStats can cancel it before starting another,
     * leaving only the newest collector updating state.
     */
    private var refreshJob: Job? = null

    init {
        connectivityObserver.whenBackOnline(viewModelScope) {
            refreshStats()
        }
        // Collects once at creation; the callback registered above restarts collection when the
        // network returns.
        refreshStats()
    }

    private fun findTeam(): Team? {
        return teamProvider.getTeam(teamId)
    }

    /**
     * Items already shown are kept. Only the loading flag is cleared, the failure is logged and
     * the offline message check runs.
     */
    private fun showStatsError(e: Throwable) {
        Logger.e(this, e, "onTeamSeasonStatsFailed")
        mutableState.value = mutableState.value.copy(loading = false)
        messageProvider.checkNotifyOfflineMessage()
    }

    private fun buildStatsItems(sections: List<TeamSeasonStatsSection>) {
        val items = mutableListOf<Any>()
        sections.forEach { section ->

            val stats = section.teamStats.firstOrNull { it.teamId == teamId } ?: return@forEach

            // Plural section names lose their trailing "s" in the header
            val headerTitle = if (section.name.isNotBlank() && section.name.endsWith("s")) {
                "${section.name.subSequence(0, section.name.length - 1)} Stats"
            } else {
                "${section.name} Stats"
            }

            // The team name is looked up again for each section and falls back to an empty string
            // if the team is not found.
            val teamName = findTeam()?.displayName ?: ""
            val headerTwo = if (section.hasOpponentStats) resourceProvider.getString(R.string.stats_label_opponent_short) else null
            // The header carries the title, the team name and, only for sections with opponent
            // stats, the short opponent label as a second column. For example, a section named
            // "Returns" gives "Return Stats", and "Rushing" gives "Rushing Stats".
            items += ComparisonAdapter.RecordsHeaderItem(headerTitle, teamName, headerTwo)

            val statsConfig = section.teamStatsConfig
            // Config entries and stat strings line up by index. An excluded config is skipped but
            // still uses up its index, so later labels stay matched with stats.stats. For example,
            // configs [A, B(excluded), C] with stats [a, b, c] give rows A=a and C=c.
            statsConfig.forEachIndexed { index, config ->
                if (config.excluded) {
                    return@forEachIndexed
                }
                // A config with no stat at its index adds no row.
                val statsString = stats.stats.getOrNull(index) ?: return@forEachIndexed
                if (section.hasOpponentStats) {
                    // A missing opponent value shows as an empty string instead of dropping the
                    // row.
                    val opponent = stats.opponentStats?.getOrNull(index) ?: ""
                    items += ComparisonAdapter.RankStatsItem(
                        config.label,
                        config.secondary,
                        HomeAwayStrings(statsString, opponent),
                    )
                } else {
                    items += ComparisonAdapter.OpponentStatsItem(
                        config.label,
                        config.secondary,
                        statsString,
                    )
                }
            }

        }
        // The built list replaces the previous state outright, including an empty list when no
        // section has a row for this team.
        mutableState.value = TeamStatsState(items, loading = false)
    }

    private fun refreshStats() {
        // Without a team nothing is collected, and state keeps its initial loading flag.
        val team = findTeam() ?: return
        refreshJob?.cancel()
        refreshJob = teamSeasonStatsRepository.getTeamSeasonStats(team.leagueId)
            .distinctUntilChanged()
            .onEach { result ->
                result.onSuccess {
                    buildStatsItems(it)
                }.onFailure {
                    showStatsError(it)
                }
            }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    fun getEmptyStatsMessage(): String {
        var message = resourceProvider.getString(R.string.game_empty_stats_leaders)
        // The connectivity hint is added after a blank line, and only when no network is
        // available.
        if (!connectivityObserver.isNetworkAvailable()) {
            message += "\n\n"
            message += resourceProvider.getString(R.string.please_check_internet)
        }
        return message
    }

    fun refresh() {
        // Restarts collection; refreshStats cancels the earlier job itself.
        refreshStats()
    }
}
