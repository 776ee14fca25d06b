/*
 * Holds a modifier, a pick that may be null, a label and both masks, so that NextPreviousPick can
 * be called again with a new composer.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

private class NextPreviousPickRecompose(
  private val modifier: Modifier,
  private val pick: PickRowState?,
  private val label: String,
  private val `$changed`: Int,
  private val `$default`: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  public override operator fun invoke(
    `$composer`: Composer?,
    `$changed`: Int,
  ) {
    // The stored change mask gets bit one set by or 1, while the default mask passes through
    // unchanged.
    NextPreviousPick(this.modifier, this.pick, this.label, `$composer`,
        updateChangedFlags(this.`$changed` or 1), this.`$default`)
  }
}
