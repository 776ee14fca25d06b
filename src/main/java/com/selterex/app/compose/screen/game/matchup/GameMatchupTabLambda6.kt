/*
 * Lazy list item body that emits TableFooter with flags 0 as the closing item.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.table.TableFooter

internal object GameMatchupTabLambda6 : (LazyItemScope, Composer, Int) -> Unit {
  override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    // The footer is skipped only when changed masked with 81 equals 16 and the composer reports
    // skipping.
    if ((changed and 81) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      TableFooter(composer, 0)
    }
  }
}
