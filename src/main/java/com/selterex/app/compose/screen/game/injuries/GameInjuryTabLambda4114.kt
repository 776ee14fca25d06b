/*
 * Footer drawn after each injury row, telling TableRowFooter whether the next item in the state's
 * list is also an injury.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.selterex.app.compose.component.table.TableRowFooter

internal class GameInjuryTabLambda4114(
    private val state: GameInjuriesState,
    private val index: Int
) : (LazyItemScope, Composer, Int) -> Unit {

    /**
     * Example: for items [header, injury, injury], the footer at index 1 passes true, and the
     * footer at index 2 passes false because getOrNull(3) is null.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The footer depends on whether another injury row follows
            TableRowFooter(state.items.getOrNull(index + 1) is InjuryItem, composer, 0)
        }
    }
}
