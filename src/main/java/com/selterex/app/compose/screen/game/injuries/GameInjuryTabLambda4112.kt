/*
 * Sticky header content for a HeaderItem. It draws a TableHeaderBox whose inner content is a
 * GameInjuryTabLambda41121 built over the same item, and that content renders the title text.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.selterex.app.compose.component.table.TableHeaderBox

internal class GameInjuryTabLambda4112(
    private val item: GameInjuryListItem
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6, so changed 16 gives 16 and may skip, while changed 17 gives
        // 17 and always draws.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TableHeaderBox(
                null,
                kotlin.jvm.internal.i_2.q(composer, -2130782636, GameInjuryTabLambda41121(item)),
                composer,
                48,
                1
            )
        }
    }
}
