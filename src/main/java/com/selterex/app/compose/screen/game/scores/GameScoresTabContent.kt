/*
 * Passes the view model and scroll callback straight to the GameScoresTab overload that takes a
 * GameScoresViewModel.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composable

@Composable
internal fun GameScoresTabContent(
    viewModel: GameScoresViewModel,
    onScroll: (Boolean) -> Unit,
) {
    GameScoresTab(viewModel, onScroll)
}
