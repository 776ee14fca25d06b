package app.scoreboard.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier

/** The rows of the scoring plays: period and inning headers, then each play under its header. */
fun LazyListScope.scoringPlayItems(state: ScoreItemsState, onPlayDetailsTap: (BaseballScore) -> Unit) {
    items(state.items, key = { it.key }) { item ->
        when (item) {
            is ScoreHeaderItem -> ScoreHeader(item)
            is ScoringPlayItem -> ScoringPlayRow(item, Modifier)
            is InningHeader -> TeamSectionHeader(item)
            // A play shows its player's headshot only where headshots are on.
            is BaseballScore -> PlayRow(Modifier, item, state.showHeadshots, onPlayDetailsTap)
        }
    }
}
