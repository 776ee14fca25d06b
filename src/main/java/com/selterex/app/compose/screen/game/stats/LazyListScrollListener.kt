/*
 * Fills a lazy list from a GameStatsState. A LinescoreItem becomes one keyed item. A section
 * header becomes an unkeyed GameStatsTabLambda1 item plus a sticky header keyed by its id. A stat
 * row becomes a keyed row plus an unkeyed separator. Items of any other type add nothing.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyListScrollListener(
    private val state: GameStatsState,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val gameStatsState = state
        var i = 0
        for (item in gameStatsState.items) {
            val i2 = i + 1
            if (item is LinescoreItem) {
                // The key is constant, so a second LinescoreItem would repeat it, and lazy list
                // keys must be unique; buildState adds at most one linescore item.
                lazyListScope.item("linescore", content = composableLambdaInstance(1748615582,
                                true, LinescoreItemContent(item)))
            } else if (item is SectionHeaderItem) {
                lazyListScope.item(content = GameStatsTabLambda1)
                lazyListScope.stickyHeader(item.id, content = composableLambdaInstance(-1413126262,
                                true, SectionHeaderContent(item)))
            } else if (item is StatRowItem) {
                lazyListScope.item(item.key, content = composableLambdaInstance(-924707418,
                                true, StatRowContent(item)))
                // i is the item's position in state.items, which lets the separator inspect the
                // next item. For the list header, row, row, header, row, the rows at 1, 2 and 4
                // get a separator, a gap and a gap.
                lazyListScope.item(content =
                        composableLambdaInstance(-886317283,
                                true, SeparatorContent(gameStatsState, i)))
            }
            i = i2
        }
    }
}
