/*
 * Holds a pick row state, tap callback and change mask, so that PickRow can be called again later
 * with a new composer.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class PickRowRecompose(
  private val state: PickRowState,
  private val onPickTapped: (Int) -> Unit,
  private val `$changed`: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  public override operator fun invoke(
    `$composer`: Composer?,
    `$changed`: Int,
  ) {
    // or 1 sets the lowest bit of the stored mask before updateChangedFlags.
    PickRow(this.state, this.onPickTapped, `$composer`, updateChangedFlags(this.`$changed` or
        1))
  }
}
