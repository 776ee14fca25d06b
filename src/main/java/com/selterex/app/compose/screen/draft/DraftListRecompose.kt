/*
 * Holds a column scope, draft state, pick callback and change mask, so that the DraftScreen
 * overload taking a ColumnScope can be called again with a new composer.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class DraftListRecompose(
  private val columnScope: ColumnScope,
  private val state: DraftUiState,
  private val onPickTapped: (Int) -> Unit,
  private val `$changed`: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  public override operator fun invoke(
    `$composer`: Composer?,
    `$changed`: Int,
  ) {
    // The column scope goes in first as the receiver, and the stored mask gets its lowest bit set
    // by or 1.
    DraftScreen(this.columnScope, this.state, this.onPickTapped, `$composer`,
        updateChangedFlags(this.`$changed` or 1))
  }
}
