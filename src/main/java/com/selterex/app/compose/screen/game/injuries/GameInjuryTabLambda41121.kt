/*
 * Inner content of the sticky header box that draws the header item's title with TableHeaderText.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer

import com.selterex.app.compose.component.table.TableHeaderText

internal class GameInjuryTabLambda41121(
    private val item: GameInjuryListItem
) : (o_2, Composer, Int) -> Unit {

    override fun invoke(scope: o_2, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The cast requires the captured item to be a HeaderItem; any other item type throws
            // ClassCastException when drawn.
            TableHeaderText(null, (item as HeaderItem).title, 0, null, composer, 0, 13)
        }
    }
}
