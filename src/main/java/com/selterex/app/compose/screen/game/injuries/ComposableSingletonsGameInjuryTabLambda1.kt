package com.selterex.app.compose.screen.game.injuries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Captures nothing, so a single shared instance can serve every list item that shows this row.
 */
internal object ComposableSingletonsGameInjuryTabLambda1 : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when the inputs are unchanged and the composer allows it
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            GameInjuryNoneRow(composer, 0)
        }
    }
}
