package app.boxscore

import app.collections.ItemList
import app.table2.HorizontalScrollSectionState
import app.table2.LegendRowState

/** What the box score shows for the selected part of its button bar. */
sealed interface BoxScoreUiState

/** A message in place of the stats (no stats yet, not available). */
data class ListState(val message: Int) : BoxScoreUiState

/** The game's part: line score, team stat sections and game notes. */
data class SectionsState(val sections: ItemList<BoxScoreSection>) : BoxScoreUiState

/** A team's players: one table per stat section, the team's notes and the legend row. */
data class ScoreState(
    val teamId: Int,
    val sections: ItemList<HorizontalScrollSectionState>,
    val notes: ItemList<NotesSection>?,
    val backgrounds: LegendRowState?,
    val hasHeadshots: Boolean,
) : BoxScoreUiState
