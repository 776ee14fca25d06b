package app.gamesummary

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.events.AppInfo
import app.logging.logThrowable
import app.repository.GameRepository
import app.scores.AppViewModel
import com.selterex.app.navigation.Route
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.plays.baseball.BaseballPlay
import com.selterex.domain.model.game.plays.baseball.Inning
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The play-details sheet ([Route.Sheet.BaseballPlayDetails]): one play of a game with the inning it
 * belongs to. The graph registers it as the first view model (Hilt orders them by name).
 */
class GameSummaryViewModel(
    savedStateHandle: SavedStateHandle,
    private val gameRepository: GameRepository,
    private val appConfig: AppViewModel,
    private val appInfo: AppInfo,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<Route.Sheet.BaseballPlayDetails>()

    /** Null until the game is loaded, and when the game or the play is not found. */
    private val mutableState = MutableStateFlow<GameSummaryState?>(null)
    val state: StateFlow<GameSummaryState?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            runCatching { gameRepository.loadWeek(route.gameId) }
                .onSuccess { game -> mutableState.value = game?.let { summaryOf(it, route.playId) } }
                .onFailure { logThrowable(android.util.Log.WARN, "play ${route.playId} of game ${route.gameId}", it, this@GameSummaryViewModel) }
        }
    }

    private fun summaryOf(game: Game, playId: String): GameSummaryState? {
        val innings = game.plays?.innings.orEmpty()
        for (inning in innings) {
            val play = inning.plays?.firstOrNull { it.id == playId } ?: continue
            return GameSummaryState(game, inning, play)
        }
        return null
    }
}

/** The game, the inning and the play the sheet shows. */
data class GameSummaryState(
    val game: Game,
    val inning: Inning,
    val play: BaseballPlay,
)
