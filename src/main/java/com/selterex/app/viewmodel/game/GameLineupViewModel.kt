/*
 * Builds home and away lineup tables for the current game and publishes them through a read-only
 * state flow. Setup seeds a loading state with both team titles, then subscribes to the game flow
 * so that each emission reruns the lineup parse. Each parse reads the provider's current game,
 * turns every lineup section into stats rows and headers for each side through
 * GameViewModel.buildStatsSections, and replaces the state. A lineup with no players only
 * refreshes hasStarted and clears loading.
 */
package com.selterex.app.viewmodel.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.GameInstanceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.views.ThemeStyle
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.stats.game.PlayerGameStats
import com.selterex.domain.model.stats.game.showOrder
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import formatting.TeamFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

class GameLineupViewModel(
    private val gameInstanceProvider: GameInstanceProvider,
    private val teamProvider: TeamProvider,
    private val appConfigProvider: AppConfigProvider,
    private val themeProvider: ThemeProvider,
) : ViewModel() {

    var selectedIndex = 0

    private val mutableState: MutableStateFlow<GameLineupState>
    val state: StateFlow<GameLineupState>

    init {
        val hasStarted = currentGame.hasStarted
        val homeName = getTeamName(currentGame.homeId)
        val awayName = getTeamName(currentGame.awayId)

        // Starts in the loading state until the first lineup parse
        mutableState = MutableStateFlow(
            GameLineupState(hasStarted = hasStarted, homeTeamTitle = homeName, awayTeamTitle = awayName, loading = true)
        )
        state = mutableState.asStateFlow()

        // The emitted game is ignored; parseLineup rereads the provider's current value instead.
        val listener = gameInstanceProvider.game.onEach {
            parseLineup()
        }

        // flowOn applies to the upstream onEach, so parsing runs on the default dispatcher;
        // launchIn ties collection to viewModelScope, which ends it when the view model is
        // cleared.
        val listenerFlow = listener.flowOn(Dispatchers.Default)
        listenerFlow.launchIn(viewModelScope)
    }

    private val currentGame: Game
        get() = gameInstanceProvider.game.value

    private fun parseLineup() {
        Logger.d(this, "parseLineup")
        val lineup = currentGame.preview?.lineup
        // A null or empty lineup keeps any earlier sections and titles, and only updates
        // hasStarted and loading.
        if (lineup.isNullOrEmpty()) {
            mutableState.value = mutableState.value.copy(hasStarted = currentGame.hasStarted, loading = false)
            return
        }

        val homeStatSections = mutableListOf<PlayerGameStats>()
        val awayStatSections = mutableListOf<PlayerGameStats>()
        val homeStatHeaders = mutableListOf<Any>()
        val awayStatHeaders = mutableListOf<Any>()
        // Each side's index counts only sections that had players for that side. For example, with
        // section A holding only away players and section B holding both, the away side uses 0 for
        // A and 1 for B, while home uses 0 for B.
        var homeSectionIndex = 0
        var awaySectionIndex = 0
        for (section in lineup) {
            val awayPlayerStats = section.awayPlayers
            if (!awayPlayerStats.isNullOrEmpty()) {
                // The pair's first part holds stats rows and its second holds headers; both are
                // appended in section order.
                val awayPlayerSection = GameViewModel.buildStatsSections(
                    section.label,
                    section.headers,
                    awayPlayerStats,
                    awaySectionIndex,
                    showOrder = section.showOrder
                )
                awayStatSections.addAll(awayPlayerSection.first)
                awayStatHeaders.addAll(awayPlayerSection.second)
                awaySectionIndex += 1
            }

            val homePlayerStats = section.homePlayers
            if (!homePlayerStats.isNullOrEmpty()) {
                val homePlayerSection = GameViewModel.buildStatsSections(
                    section.label,
                    section.headers,
                    homePlayerStats,
                    homeSectionIndex,
                    showOrder = section.showOrder
                )
                homeStatSections.addAll(homePlayerSection.first)
                homeStatHeaders.addAll(homePlayerSection.second)
                homeSectionIndex += 1
            }
        }

        // Sections existed, but none had players for either side, so this is handled like an empty
        // lineup.
        if (homeStatSections.isEmpty() && awayStatSections.isEmpty()) {
            mutableState.value = mutableState.value.copy(hasStarted = currentGame.hasStarted, loading = false)
            return
        }

        // Titles are looked up again on every parse, so the new state carries current names.
        val homeName = getTeamName(currentGame.homeId)
        val awayName = getTeamName(currentGame.awayId)
        mutableState.value = GameLineupState(
            homeSectionStats = homeStatSections,
            homeSectionHeaders = homeStatHeaders,
            awaySectionStats = awayStatSections,
            awaySectionHeaders = awayStatHeaders,
            homeTeamTitle = homeName,
            awayTeamTitle = awayName,
            hasStarted = currentGame.hasStarted,
            loading = false
        )
    }

    /**
     * Returns an empty string when the team is unknown or the formatter yields null.
     */
    private fun getTeamName(teamId: Int): String {
        val teamModel = teamProvider.findTeam(teamId)
        return if (teamModel != null) {
            TeamFormatter.displayName(teamModel, appConfigProvider.appConfig()) ?: ""
        } else ""
    }

    /**
     * Picks the unavailable text once the game has started, and the empty-lineup text before then.
     */
    val emptyMessageRes: Int get() = if (currentGame.hasStarted) R.string.game_lineup_unavailable else R.string.game_empty_lineup

    val themeStyle: ThemeStyle get() = themeProvider.createCheckableTint()
}
