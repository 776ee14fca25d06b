/*
 * Keeps the view model, top-bar callback and change mask, so that DraftScreen can be called again
 * with a new composer and unchanged arguments.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class DraftScreenRecompose(
  private val viewModel: DraftViewModel,
  private val onTopBarStateChange: (TopBarState) -> Unit,
  private val `$changed`: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  public override operator fun invoke(
    `$composer`: Composer?,
    `$changed`: Int,
  ) {
    // The stored mask gets its lowest bit set by or 1; the mask passed to invoke is not read.
    DraftScreen(this.viewModel, this.onTopBarStateChange, `$composer`,
        updateChangedFlags(this.`$changed` or 1))
  }
}
