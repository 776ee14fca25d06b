/*
 * Feeds the penalties list into a LazyListScope. Each period item becomes a sticky header with
 * content type period, and each penalty becomes a plain item with content type penalty. Both use
 * the item's own key and are drawn by the matching content class.
 */
package com.selterex.app.compose.screen.game.penalties

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl

private class GamePenaltiesItemsBuilder(private val state: GamePenaltiesUiState) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        for (item in state.items) {
            when (item) {
                is PenaltyPeriodItem -> {
                    val key = item.key
                    // Keys must be unique across the whole list; the collector ensures this by
                    // putting the play position into every key.
                    scope.stickyHeader(
                        key,
                        "period",
                        ComposableLambdaImpl(-2114238971, true, PenaltyPeriodStickyHeaderContent(item)),
                    )
                }

                is PenaltyItem -> {
                    val key = item.key
                    scope.item(
                        key,
                        "penalty",
                        ComposableLambdaImpl(76016543, true, PenaltyItemContent(item)),
                    )
                }

            }
        }
    }
}
