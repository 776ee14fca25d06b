/*
 * Lazy list item body that emits one TableRow with the arguments 48, 1, null and true.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.table.TableRow

internal object GameMatchupTabLambda4 : (LazyItemScope, Composer, Int) -> Unit {
  override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    // The row is skipped only when changed masked with 81 equals 16 and the composer reports
    // skipping.
    if ((changed and 81) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      TableRow(48, 1, composer, null, true)
    }
  }
}
