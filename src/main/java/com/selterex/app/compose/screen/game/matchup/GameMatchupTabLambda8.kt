/*
 * Lazy list item body that passes Modifier.Companion, run through w0_2.d with the value 6, to
 * a_2.c together with the composer.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal object GameMatchupTabLambda8 : (LazyItemScope, Composer, Int) -> Unit {
  override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    // Nothing is emitted only when changed masked with 81 equals 16 and the composer reports
    // skipping.
    if ((changed and 81) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      androidx.compose.foundation.layout.a_2.c(w0_2.d(Modifier.Companion, 6), composer)
    }
  }
}
