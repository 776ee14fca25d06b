/*
 * Acts as a suspend block that takes a CoroutineScope and runs one of four game-screen jobs chosen
 * by kind: tip sync, an endless refresh-and-poll loop, screen tracking followed by a tip offset
 * update, or marking the team-logo feed item as seen. Each job reads its dependencies from the
 * shared view model.
 */
package app.game

import app.dates.isPast
import app.events.GameScreen
import app.scores.FeedItem
import app.scores.GameOffsetState
import app.time.minus
import com.selterex.domain.model.app.gameUpdateInterval
import com.selterex.domain.model.game.isCompleteOrCancelled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

// Runs one of the game screen's background jobs, selected by kind.
class GameUpdateLoop(
    val viewModel: GameDetailViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        when (kind) {
            0 -> viewModel.tipsRepository.sync()
            // The loop never exits on its own; it ends only when the running coroutine is
            // cancelled or a call inside it throws.
            1 -> while (true) {
                withContext(viewModel.dispatcher) {
                    viewModel.refreshGame()
                }
                val game = viewModel.currentGame()
                // Poll at the league's rate from five minutes before the start until the game is over.
                val isLive = game == null || (
                    !game.isCompleteOrCancelled() &&
                        game.start.minus(5.minutes).isPast()
                )
                // A game starting in three minutes counts as live, so the delay is its league's
                // interval, or 15 seconds when the game or league is missing. A finished game
                // waits refreshInterval instead.
                val delay =
                    if (isLive) {
                        viewModel.currentGame()?.appLeague?.gameUpdateInterval ?: 15.seconds
                    } else {
                        viewModel.refreshInterval
                    }

                delay(delay)
            }

            2 -> {
                val firstGame = viewModel.currentGame()
                if (firstGame != null) {
                    viewModel.tracker.track(GameScreen(firstGame))
                }
                // Waits one second before reading screenState; if it is still null, the job
                // returns without updating tips.
                delay(1.seconds)
                val gameViewComponent = viewModel.screenState ?: return
                val tipProvider = viewModel.tipProvider
                val offsetState = GameOffsetState(gameViewComponent)
                withContext(tipProvider.dispatcher) {
                    tipProvider.update(offsetState)
                }
            }

            else -> {
                val tipProvider = viewModel.tipProvider
                val item = FeedItem.TeamLogo
                withContext(tipProvider.dispatcher) {
                    tipProvider.markSeen(item)
                }
            }
        }
    }
}
