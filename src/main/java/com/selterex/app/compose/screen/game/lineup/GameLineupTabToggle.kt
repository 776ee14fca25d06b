/*
 * Handles a team toggle by index by writing a new teamSelection into mutableState and then
 * refreshing the game, both inside one coroutine on viewModelScope.
 */
package com.selterex.app.compose.screen.game.lineup

import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.component.segmentedbutton.select
import kotlinx.coroutines.launch

internal class GameLineupTabToggle(private val viewModel: GameLineupViewModel) : (Int) -> Unit {
  override operator fun invoke(index: Int) {
    // Picking the index that is already selected does nothing, so tapping tab 1 while 1 is
    // selected launches nothing.
    if (index != viewModel.state.value.teamSelection.selectedIndex) {
      viewModel.viewModelScope.launch(viewModel.launchContext) {
        viewModel.mutableState.value =
          viewModel.mutableState.value.copy(
            teamSelection = viewModel.state.value.teamSelection.select(index)
          )
        // Runs after the selection is written, using the game value gameFlowProvider holds at that
        // moment.
        viewModel.updateGame(viewModel.gameFlowProvider.invoke().value)
      }
    }
  }
}
