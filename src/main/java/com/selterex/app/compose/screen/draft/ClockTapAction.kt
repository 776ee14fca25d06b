package com.selterex.app.compose.screen.draft

/**
 * Tap handler for a clock row; reports the row's pick number to onTap.
 */
private class ClockTapAction(
  private val onTap: (Int) -> Unit,
  private val row: PickRowState,
) : () -> Unit {
  override fun invoke() {
    // Reads pick when tapped, not when this handler is built.
    onTap(this.row.pick)
  }
}
