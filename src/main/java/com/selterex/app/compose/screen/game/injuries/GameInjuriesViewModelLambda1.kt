/*
 * Suspending callback whose only action is calling loadInjuries on the view model it was built
 * with.
 */
package com.selterex.app.compose.screen.game.injuries

internal class GameInjuriesViewModelLambda1(
    private val viewModel: GameInjuriesViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.loadInjuries()
    }
}
