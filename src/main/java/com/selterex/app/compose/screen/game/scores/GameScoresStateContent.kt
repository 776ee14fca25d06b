/*
 * Passes a GameScoresUiState and the scroll callback straight to the GameScoresTab overload that
 * takes state.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composable

@Composable
internal fun GameScoresStateContent(
    state: GameScoresUiState,
    onScroll: (Boolean) -> Unit,
) {
    GameScoresTab(state, onScroll)
}
