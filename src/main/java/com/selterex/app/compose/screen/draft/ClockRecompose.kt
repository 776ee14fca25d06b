/*
 * Holds the state, tap callback and change mask given to Clock, so that Clock can be called again
 * later with a fresh composer and the same arguments.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class ClockRecompose(
  private val state: SelroTroSet,
  private val onTap: (Int) -> Unit,
  private val `$changed`: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  public override operator fun invoke(
    `$composer`: Composer?,
    `$changed`: Int,
  ) {
    // The mask stored at construction is used, not the invoke parameter, and or 1 sets its lowest
    // bit before updateChangedFlags.
    Clock(this.state, this.onTap, `$composer`, updateChangedFlags(this.`$changed` or 1))
  }
}
