/*
 * Publishes either scoring plays or penalties as list items for one game, the mode being chosen
 * once from the saved-state key "showPenalties", which defaults to false. Every emission of the
 * provider's game flow rebuilds the whole list on Dispatchers.Default within viewModelScope and
 * sets loading to false.
 */
package com.selterex.app.viewmodel.game

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selterex.app.provider.GameInstanceProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.ui.adapter.ScoresAdapter
import com.selterex.domain.model.game.Game
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import mappers.ScoreItems

class GameScoresViewModel(
    savedStateHandle: SavedStateHandle,
    private val gameProvider: GameInstanceProvider,
    private val teamProvider: TeamProvider,
    private val resourceProvider: ResourceProvider,
    private val settingsProvider: SettingsProvider
) : ViewModel() {

    /**
     * Read only at construction, so the mode stays fixed for the life of this view model.
     */
    private val showPenalties: Boolean = savedStateHandle.get<Boolean>("showPenalties") ?: false

    private val game: Game get() = gameProvider.game.value

    private val mutableState = MutableStateFlow(GameScoresState(loading = true))
    val stateFlow: StateFlow<GameScoresState> = mutableState.asStateFlow()

    /**
     * The order of the checks matters: penalty mode is tested first, so score messages are never
     * chosen in that mode, and an in-progress game with a linescore is matched before the plain
     * in-progress case.
     */
    val emptyMessage: Int get() = when {
        showPenalties && gameProvider.isGameInProgress -> R.string.game_empty_penalties_ingame_nhl
        showPenalties -> R.string.game_empty_penalties_nhl
        gameProvider.isGameInProgress && game.boxscore?.linescore != null -> R.string.game_empty_scores_college
        gameProvider.isGameInProgress -> R.string.game_empty_scores_ingame
        else -> R.string.game_empty_scores
    }

    init {
        gameProvider.game
            .onEach { if (showPenalties) publishPenalties() else publishScores() }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    /**
     * Null plays give an empty list, which leaves the view to show emptyMessage.
     */
    private fun buildScoreItems(): List<ScoresAdapter.Item> {
        return game.plays?.let {
            ScoreItems.scores(
                it,
                game.leagueId,
                teamProvider,
                resourceProvider,
                settingsProvider
            )
        } ?: emptyList()
    }

    /**
     * Takes the same inputs as buildScoreItems but goes through ScoreItems.penalties.
     */
    private fun buildPenaltyItems(): List<ScoresAdapter.Item> {
        return game.plays?.let {
            ScoreItems.penalties(
                it,
                game.leagueId,
                teamProvider,
                resourceProvider,
                settingsProvider
            )
        } ?: emptyList()
    }

    /**
     * Sets loading to false even when the list is empty, so an empty result is told apart from a
     * load still in progress.
     */
    private fun publishPenalties() {
        mutableState.value = GameScoresState(items = buildPenaltyItems(), loading = false)
    }

    private fun publishScores() {
        mutableState.value = GameScoresState(items = buildScoreItems(), loading = false)
    }
}
