/*
 * Runs when a flow finishes, receiving the collector and a nullable error, and fills in an
 * empty-state message when the view model holds no items. The error is not read; only the current
 * item list decides whether the state changes.
 */
package com.selterex.app.compose.screen.game.injuries

import com.selterex.domain.model.game.GameType
import com.sports.schedules.football.ncaa.R

import kotlinx.coroutines.flow.FlowCollector

internal class GameInjuriesViewModelRefreshInjuriesLambda2(
    private val viewModel: GameInjuriesViewModel
) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        val gameInjuriesViewModel = viewModel
        // With no injuries loaded, show a message that depends on the game type
        if (gameInjuriesViewModel.state.value.items.isEmpty()) {
            val currentState = gameInjuriesViewModel.state.value
            // Example: a Preseason game with no items gets no_injuries_preseason, and every other
            // game type gets no_injuries_yet.
            val messageRes = when (gameInjuriesViewModel.game.gameType) {
                GameType.Preseason -> R.string.no_injuries_preseason
                else -> R.string.no_injuries_yet
            }
            // The old state is replaced by a new one that keeps items and showHeadshots from the
            // snapshot read above and changes only the message.
            gameInjuriesViewModel._state.value =
                GameInjuriesState(messageRes, currentState.items, currentState.showHeadshots)
        }
    }
}
