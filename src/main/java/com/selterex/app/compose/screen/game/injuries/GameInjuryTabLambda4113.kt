/*
 * Content for one injury row that draws GameInjuryRow for the captured item, using the state's
 * showHeadshots flag.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class GameInjuryTabLambda4113(
    private val item: GameInjuryListItem,
    private val state: GameInjuriesState
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The cast requires an InjuryItem, which holds because the list builder creates this
            // content only for InjuryItem entries.
            GameInjuryRow(item as InjuryItem, state.showHeadshots, composer, 0)
        }
    }
}
