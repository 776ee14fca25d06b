/*
 * Holds a row scope, pick state, label and both masks, so that PickText can be called again with a
 * new composer.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class PickTextRecompose(
  private val rowScope: RowScope,
  private val state: PickRowState,
  private val label: String,
  private val `$changed`: Int,
  private val `$default`: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  public override operator fun invoke(
    `$composer`: Composer?,
    `$changed`: Int,
  ) {
    // The row scope goes in first as the receiver, the stored change mask gets or 1, and the
    // default mask passes through as is.
    PickText(this.rowScope, this.state, this.label, `$composer`,
        updateChangedFlags(this.`$changed` or 1), this.`$default`)
  }
}
