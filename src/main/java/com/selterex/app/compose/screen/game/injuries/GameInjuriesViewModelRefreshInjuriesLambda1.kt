/*
 * Handles the result of an injury load: a success passes its list to setItems, and a failure sets
 * an empty list, then suspends on the data source's awaitUpdate.
 */
package com.selterex.app.compose.screen.game.injuries

internal class GameInjuriesViewModelRefreshInjuriesLambda1(
    private val viewModel: GameInjuriesViewModel
) : suspend (Result<List<GameInjuryListItem>>) -> Unit {

    override suspend fun invoke(result: Result<List<GameInjuryListItem>>) {
        val throwable = result.exceptionOrNull()
        val items = if (throwable == null) {
            // getOrThrow cannot throw here, because this branch runs only when exceptionOrNull
            // returned null.
            result.getOrThrow()
        } else {
            emptyList()
        }
        // setItems runs before the await, so on failure the empty list is already applied while
        // this call stays suspended.
        viewModel.setItems(items)
        // On failure, wait for the data source to update before continuing
        if (throwable != null) {
            viewModel.injuryDataSource.awaitUpdate()
        }
    }
}
