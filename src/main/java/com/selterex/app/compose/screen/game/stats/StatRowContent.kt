/*
 * Lazy list content for one stat row. Unless the composer can skip, it renders TableStatRow from
 * the item's home and away cells, label and secondary value, with false as the fourth argument and
 * fixed flags 0xC00.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.table.TableStatRow

class StatRowContent(
    private val item: GameStatsItem,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The cast throws for any other item type; LazyListScrollListener builds this class
            // only for StatRowItem entries.
            val statItem = item as StatRowItem
            TableStatRow(
                statItem.home, statItem.away,
                statItem.label, false, statItem.secondary,
                composer, 0xC00,
            )
        }
    }
}
