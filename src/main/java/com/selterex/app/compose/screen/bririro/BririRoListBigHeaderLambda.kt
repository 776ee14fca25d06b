/*
 * Draws one big-header entry of the lazy list by calling BigHeader on the captured state, unless
 * the change mask and the composer let this group be skipped.
 */
package com.selterex.app.compose.screen.bririro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.bririro.components.BigHeader

internal class BririRoListBigHeaderLambda(private val item: StatLeaderBigHeaderState) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
    // Skip only when nothing changed and the composer allows skipping
    if (p3 and 0b1010001 != 0b10000 || !p2.skipping) {
      item.BigHeader(p2, 0)
    } else {
      p2.skipToGroupEnd()
    }
  }
}
