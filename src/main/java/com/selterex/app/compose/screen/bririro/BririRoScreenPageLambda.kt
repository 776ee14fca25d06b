/*
 * Draws the page at index p1 as a BririRoList without sticky headers, or draws nothing when the
 * index has no page or the page has no content.
 */
package com.selterex.app.compose.screen.bririro

import androidx.compose.runtime.Composer

internal class BririRoScreenPageLambda(private val state: BririRoUiState, private val onRowTap: (teamId: Int, rowId: Int) -> Unit, private val onViewMoreTap: (teamId: Int, type: BririRoState.Item.Type) -> Unit) : Function3<Int, Composer, Int, Unit> {
  override fun invoke(p1: Int, p2: Composer, p3: Int) {
    // With p3 = 0 and p1 unchanged, changed becomes 0b0010; its masked value is not 0b10010, so
    // the page is drawn.
    val changed = p3 or (when (p3 and 0b1110 == 0) {
      true -> when (p2.changed(p1)) {
        true -> 0b0100
        false -> 0b0010
      }
      false -> 0b0000
    })
    // Skip only when nothing changed and the composer allows skipping
    if (changed and 0b1011011 != 0b10010 || !p2.skipping) {
      state.pages.getOrNull(p1)
        ?.content?.let {
          // Default modifier, no sticky headers
          BririRoList(null, it.items, it.showingImage, false, onRowTap, onViewMoreTap, p2, 3072, 1)
        }
    } else {
      p2.skipToGroupEnd()
    }
  }
}
