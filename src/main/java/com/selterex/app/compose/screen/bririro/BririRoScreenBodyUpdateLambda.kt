package com.selterex.app.compose.screen.bririro

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class BririRoScreenBodyUpdateLambda(private val state: BririRoUiState, private val onRowTap: (teamId: Int, rowId: Int) -> Unit, private val onViewMoreTap: (teamId: Int, type: BririRoState.Item.Type) -> Unit, private val changed: Int) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // Re-runs BririRoBody with the captured state and callbacks; changed is combined with 1
    // before updateChangedFlags.
    BririRoBody(state, onRowTap, onViewMoreTap, p1, updateChangedFlags(changed or 1))
  }
}
