package com.selterex.app.provider

import com.selterex.app.ui.activities.GameActivity
import com.selterex.domain.model.game.Game
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import repository.GameRepository

/**
 * Holds the game currently shown and keeps it up to date
 */
class GameInstanceProvider(private val gameRepository: GameRepository) {
    /**
     * initialize must be called first; before it, game, isGameInProgress and refreshGame throw on
     * the lateinit fields.
     */
    private var gameId: Int = 0
    private lateinit var gameFlow: MutableStateFlow<Game>
    lateinit var game: StateFlow<Game>
        private set

    fun isGameInProgress(): Boolean {
        // Completed or forfeited games also count. A null live is never in progress unless
        // complete.
        return (game.value.hasStarted && game.value.live?.isPregameOrWarmup() == false) || game.value.isCompleteOrForfeit()
    }

    /**
     * Initialize with the game the activity holds, else the stored one
     *
     * @param gameId The game to show
     */
    fun initialize(gameId: Int) {
        this.gameId = gameId
        val currentGame = GameActivity.currentGame()
        // Order: the activity's game, then the stored one (blocking this thread), then an empty
        // Game.
        val startingGame = currentGame ?: runBlocking {
            gameRepository.getGame(gameId)
        } ?: Game()

        // A new flow on each initialize; old collectors keep the old one.
        gameFlow = MutableStateFlow(startingGame)
        game = gameFlow.asStateFlow()
    }

    /**
     * Refresh game
     */
    suspend fun refreshGame(): Result<Game> {
        val response = gameRepository.refreshGame(gameId)
        // A failed refresh keeps the current value; the result is returned either way.
        response.getOrNull()?.let { gameFlow.value = it }
        return response
    }
}
