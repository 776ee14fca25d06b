/*
 * Tap handler with no arguments that passes the captured row's overallPick to onTap.
 */
package com.selterex.app.compose.screen.draft

import app.draft.Pick

private class ClockTapAction(
  private val onTap: (Int) -> Unit,
  private val row: Pick,
) : () -> Unit {
  override fun invoke() {
    onTap(this.row.overallPick)
  }
}
