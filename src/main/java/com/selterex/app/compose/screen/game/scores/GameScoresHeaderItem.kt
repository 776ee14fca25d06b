/*
 * Casts the item to PeriodScoreRowState for PeriodScoreHeader; any other item type throws
 * ClassCastException.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composable

@Composable
internal fun GameScoresHeaderItem(
    item: GameScoresItem,
) {
    PeriodScoreHeader(item as PeriodScoreRowState)
}
