/*
 * Draws one non-sticky header entry by calling Header on the captured state with showingImage. The
 * sticky variant makes the same call, so only the list slot differs between them.
 */
package com.selterex.app.compose.screen.bririro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.bririro.components.Header

internal class BririRoListHeaderLambda(private val item: StatLeaderHeaderState, private val showingImage: Boolean) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
    // Skip only when nothing changed and the composer allows skipping
    if (p3 and 0b1010001 != 0b10000 || !p2.skipping) {
      item.Header(showingImage, p2, 0)
    } else {
      p2.skipToGroupEnd()
    }
  }
}
