/*
 * Item content placed above each header. Unless recomposition is skipped, it draws a TableDivider
 * whose last argument is true for every header except one at list index 0.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.selterex.app.compose.component.table.TableDivider

internal class GameInjuryTabLambda4111(
    private val index: Int
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Example: a header at index 0 passes false, and a header at index 4 passes true.
            TableDivider(0, 1, composer, null, index != 0)
        }
    }
}
