/*
 * Lazy list item body that emits MatchupHeader with flags 0.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal object GameMatchupTabLambda2 : (LazyItemScope, Composer, Int) -> Unit {
  override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    // Emission is skipped only when changed masked with 81 equals 16 and the composer is skipping.
    if ((changed and 81) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      MatchupHeader(composer, 0)
    }
  }
}
