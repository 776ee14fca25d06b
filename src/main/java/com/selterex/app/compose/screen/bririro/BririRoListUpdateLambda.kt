/*
 * Holds every argument of one BririRoList call so that BririRoList can be called again later with
 * the same values. invoke ignores its Int parameter and reuses the captured values.
 */
package com.selterex.app.compose.screen.bririro

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

internal class BririRoListUpdateLambda(private val modifier: Modifier, private val items: ImmutableList<*>, private val showingImage: Boolean, private val stickyHeaders: Boolean, private val onRowTap: (teamId: Int, playerId: Int) -> Unit, private val onViewMoreTap: (teamId: Int, type: BririRoState.Item.Type) -> Unit, private val changed: Int, private val changed1: Int) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The low bit of changed is set before updateChangedFlags, while changed1 is passed on
    // unchanged.
    BririRoList(modifier, items, showingImage, stickyHeaders, onRowTap, onViewMoreTap, p1, updateChangedFlags(changed or 1), changed1)
  }
}
