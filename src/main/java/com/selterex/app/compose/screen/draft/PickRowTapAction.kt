/*
 * Tap handler with no arguments that gives the captured pick's overallPick to onPickTapped.
 */
package com.selterex.app.compose.screen.draft

import app.draft.Pick

private class PickRowTapAction(
  private val onPickTapped: (Int) -> Unit,
  private val state: Pick,
) : () -> Unit {
  override fun invoke() {
    onPickTapped(this.state.overallPick)
  }
}
