/*
 * Lazy list content for the linescore entry. Unless the composer can skip, it casts the held item
 * to LinescoreItem and renders GameLinescore with zero flags; any other item type would throw on
 * the cast.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class LinescoreItemContent(
    private val item: GameStatsItem,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            GameLinescore(item as LinescoreItem, composer, 0)
        }
    }
}
