/*
 * Sticky header content for a stats section. Unless the composer can skip, it passes the item's
 * label, away name and home name to TableSectionHeader.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.table.TableSectionHeader

class SectionHeaderContent(
    private val item: GameStatsItem,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(stickyHeaderScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The cast throws for any item other than SectionHeaderItem; LazyListScrollListener
            // builds this class only for section headers.
            val headerItem = item as SectionHeaderItem
            TableSectionHeader(
                headerItem.label, headerItem.awayName,
                headerItem.homeName, composer, 0,
            )
        }
    }
}
