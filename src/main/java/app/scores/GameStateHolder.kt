package app.scores

import app.repository.GameRepository
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isLive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The game one game screen shows: set [gameId], then [refresh] loads it from the backend into
 * [game]. Shared by the game screen's view models.
 */
class GameStateHolder(private val gameRepository: GameRepository) {
    var gameId: Int = 0

    private val state = MutableStateFlow<Game?>(null)

    /** Null until the first load answers. */
    val game: StateFlow<Game?> = state.asStateFlow()

    fun asStateFlow(): StateFlow<Game?> = game

    /** Loads the game again; a failed or empty answer keeps the game there is. */
    suspend fun refresh(): Result<Game?> =
        runCatching { gameRepository.loadWeek(gameId) }
            .onSuccess { loaded -> if (loaded != null) state.value = loaded }

    /** Whether the game is being played now. */
    fun isInGame(): Boolean = game.value?.isLive == true
}
