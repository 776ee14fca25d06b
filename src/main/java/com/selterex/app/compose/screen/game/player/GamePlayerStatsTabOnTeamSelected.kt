/*
 * Handles a tap on a team segment by storing the new selection and recomputing the player stats.
 */
package com.selterex.app.compose.screen.game.player

import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.component.segmentedbutton.SegmentedButtonHelper
import kotlinx.coroutines.launch

// Team toggle callback used by GamePlayerStatsTab; ignores a tap on the already selected team
internal class GamePlayerStatsTabOnTeamSelected(private val viewModel: GamePlayerStatsViewModel) : Function1<Int, Unit> {
    override fun invoke(newSelectedIndex: Int) {
        if (newSelectedIndex != viewModel.teamSelector.selected.value.segmentedButtons.selectedIndex) {
            // The work runs in viewModelScope on the view model's dispatcher, so the tap returns
            // before any state changes.
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    // The selection is written to stateFlow before updateStats runs. Stats are
                    // then rebuilt for viewModel.currentGame(), not for a game held by this
                    // callback.
                    viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
                        segmentedButtons = SegmentedButtonHelper.select(viewModel.teamSelector.selected.value.segmentedButtons, newSelectedIndex),
                    )
                    viewModel.updateStats(viewModel.currentGame())
                }
        }
    }
}
