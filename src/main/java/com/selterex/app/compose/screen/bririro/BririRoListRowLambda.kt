/*
 * Draws one stat row entry by calling Row on the captured state with showingImage and onRowTap,
 * which receives the team and player ids on a tap. It skips when nothing changed and the composer
 * allows skipping.
 */
package com.selterex.app.compose.screen.bririro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.bririro.components.Row

internal class BririRoListRowLambda(private val item: StatLeaderRowState, private val showingImage: Boolean, private val onRowTap: (teamId: Int, playerId: Int) -> Unit) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
    // Skip only when nothing changed and the composer allows skipping
    if (p3 and 0b1010001 != 0b10000 || !p2.skipping) {
      item.Row(showingImage, onRowTap, p2, 0)
    } else {
      p2.skipToGroupEnd()
    }
  }
}
