/*
 * Draws one footer entry of the lazy list by calling Footer on the captured state with
 * onViewMoreTap, so taps in the footer reach the caller's handler. It skips when nothing changed
 * and the composer allows skipping.
 */
package com.selterex.app.compose.screen.bririro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.bririro.components.Footer

internal class BririRoListFooterLambda(private val item: StatLeaderFooterState, private val onViewMoreTap: (teamId: Int, type: BririRoState.Item.Type) -> Unit) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
    // Skip only when nothing changed and the composer allows skipping
    if (p3 and 0b1010001 != 0b10000 || !p2.skipping) {
      item.Footer(onViewMoreTap, p2, 0)
    } else {
      p2.skipToGroupEnd()
    }
  }
}
