/*
 * Emits one lazy-list entry per item in GameScoresUiState, keeping list order, and picks the
 * header or row composable by the item's type.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope

// Content of the scroll-listening lazy column: period headers stick, score rows scroll.
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.gameScoresItems(state: GameScoresUiState) {
    for (item in state.items) {
        // Types other than these two add nothing; keys must be unique across the list or
        // LazyColumn throws, and contentType limits composition reuse to entries of the same kind.
        when (item) {
            is PeriodScoreRowState -> stickyHeader(key = item.key, contentType = "header") {
                GameScoresHeaderItem(item)
            }
            is ScoreRowState -> item(key = item.key, contentType = "score") {
                GameScoresRowItem(item)
            }
        }
    }
}
