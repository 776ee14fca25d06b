/*
 * Holds a round header state and change mask, so that RoundHeader can be called again later with a
 * new composer.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class RoundHeaderRecompose(
  private val state: RoundHeaderState,
  private val `$changed`: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  public override operator fun invoke(
    `$composer`: Composer?,
    `$changed`: Int,
  ) {
    // The stored mask gets its lowest bit set by or 1 before updateChangedFlags.
    RoundHeader(this.state, `$composer`, updateChangedFlags(this.`$changed` or 1))
  }
}
