/*
 * Builds the lazy-list item for a schedule section. The item goes through ContentCard to a table
 * row box, and the content below fills that box.
 */
package app.gamedetails

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import tables.CellText
import tables.TeamCell

/**
 * Holds no state: each call wraps the given row, and ContentCard does the drawing.
 */
fun ScheduleRowLambda(row: ScheduleSection): @Composable LazyItemScope.() -> Unit = {
    ContentCard(row)
}

// Start team, centered label and end team inside a table row box.
fun ScheduleRowContent(row: ScheduleSection): @Composable BoxScope.() -> Unit = {
    TeamCell(true, row.startTeam)
    CellText(Modifier.align(Alignment.Center), row.label)
    TeamCell(false, row.endTeam)
}
