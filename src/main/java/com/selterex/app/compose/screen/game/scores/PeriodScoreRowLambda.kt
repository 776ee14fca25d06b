/*
 * Builds the restart lambda for PeriodScoreRow, capturing its arguments so the row can be called
 * again with whichever composer Compose supplies.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-invokes PeriodScoreRow when its recompose scope restarts.
internal fun periodScoreRowLambda(state: PeriodScoreRowState, modifier: Modifier, `$changed`: Int, `$default`: Int): @Composable (Composer, Int) -> Unit {
  // The lambda's own changed argument is ignored; the captured $changed with bit 0 set goes
  // through updateChangedFlags instead.
  return (@Composable { nkey, nchanged ->
    PeriodScoreRow(state, modifier, nkey, updateChangedFlags(`$changed` or 0b0001), `$default`)
    
  })
}
