/*
 * Renders a score row by casting the item to ScoreRowState; it needs a LazyItemScope receiver
 * because animateItem comes from it.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.GameScoresRowItem(
    item: GameScoresItem,
) {
    ScoreRow(
        item = item as ScoreRowState,
        modifier = Modifier.animateItem(),
    )
}
