/*
 * Collects the view model's state as Compose state and passes it, with onScroll and a
 * GameLineupTabToggle for the view model, to the state-based GameLineupTab.
 */
package com.selterex.app.compose.screen.game.lineup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
internal fun GameLineupTab(viewModel: GameLineupViewModel, onScroll: (Float) -> Unit) {
  val state by viewModel.state.collectAsState()
  GameLineupTab(
    state = state,
    onScroll = onScroll,
    onTeamToggle = GameLineupTabToggle(viewModel),
  )
}
