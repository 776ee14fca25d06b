package com.selterex.app.compose.screen.bririro

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class BririRoScreenUpdateLambda(private val viewModel: StatsLeadersViewModel, private val onTopBarStateChange: (TopBarState) -> Unit, private val selectedFilterIndex: Int?, private val changed: Int) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // Re-runs BririRoScreen with the captured arguments; selectedFilterIndex may be null and
    // is passed as is.
    BririRoScreen(viewModel, onTopBarStateChange, selectedFilterIndex, p1, updateChangedFlags(changed or 1))
  }
}
