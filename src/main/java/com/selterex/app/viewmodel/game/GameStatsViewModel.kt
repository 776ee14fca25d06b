/*
 * Builds the rows of game statistics for display and rebuilds them whenever the game stream emits.
 * Collection starts at construction, and each emission reads the provider's current game again and
 * replaces the state, which starts out as loading. The rows are an optional linescore followed by
 * either sectioned team stats or flat comparison rows.
 */
package com.selterex.app.viewmodel.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.GameInstanceProvider
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.selterex.app.ui.adapter.StatsItemFactory
import com.selterex.domain.model.game.Game
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import extensions.bestName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GameStatsViewModel(
    private val gameProvider: GameInstanceProvider,
    private val teamProvider: TeamProvider
) : ViewModel() {

    private val mutableState = MutableStateFlow(GameStatsState(isLoading = true))
    val state: StateFlow<GameStatsState> = mutableState.asStateFlow()

    init {
        // flowOn moves the upstream onEach work onto the IO dispatcher, and collection stops when
        // viewModelScope is cancelled.
        gameProvider.getGame()
            .onEach { updateStats() }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    private fun currentGame(): Game = gameProvider.getGame().value

    private fun updateStats() {
        // A team that is not found gives an empty name instead of null.
        val homeShortName = teamProvider.getTeamById(currentGame().homeId)?.bestName().orEmpty()
        val awayShortName = teamProvider.getTeamById(currentGame().awayId)?.bestName().orEmpty()
        val stats = mutableListOf<Any>()

        val linescore = currentGame().boxscore?.linescore
        if (linescore != null) {
            stats.add(ComparisonAdapter.LinescoreItem(linescore))
        }

        val sections = currentGame().boxscore?.stats
        // Sectioned stats win, so gameStats is read only when sections are null or empty.
        if (sections?.isNotEmpty() == true) {
            val sectionItems = sections.flatMap { section ->
                StatsItemFactory.createTeamStatsSection(section, homeShortName, awayShortName)
            }
            stats.addAll(sectionItems)
        } else {
            // Fall back to flat comparison rows when no sectioned stats exist
            val gameStats = currentGame().boxscore?.gameStats
            if (gameStats?.isNotEmpty() == true) {
                // Any stat for which the factory returns null is dropped.
                val statItems = gameStats.mapNotNull { stat ->
                    StatsItemFactory.createStatsItem(stat, homeShortName, awayShortName)
                }
                stats.addAll(statItems)
            }
        }

        // With no boxscore the list stays empty but loading still ends, so the view can show the
        // empty message.
        mutableState.value = GameStatsState(stats = stats, isLoading = false)
    }

    /**
     * Picks the college wording when the provider reports college, otherwise the general message.
     */
    fun getEmptyStatsMessage(): Int {
        return if (gameProvider.isCollege) {
            R.string.game_empty_stats_college
        } else if (gameProvider.isCollege) {
            R.string.empty_string
        } else {
            R.string.game_empty_stats
        }
    }
}
