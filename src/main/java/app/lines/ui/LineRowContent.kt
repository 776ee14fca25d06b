/*
 * Draws a team header row as three medium-weight texts: the name pinned to the start, the spread
 * centered and the total pinned to the end, each with 10 dp horizontal padding.
 */
package app.lines.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.TableText

/**
 * The BoxScope receiver is what lets each text align itself within the enclosing box; Table in the
 * lines screen supplies that box through TableRowBox.
 */
@Composable
internal fun BoxScope.LineRowContent(
    row: TeamsHeaderItem,
) {
    TableText(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(horizontal = 10.dp),
        text = row.name,
        fontWeight = FontWeight.Medium,
    )
    TableText(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 10.dp),
        text = row.spread,
        fontWeight = FontWeight.Medium,
    )
    TableText(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(horizontal = 10.dp),
        text = row.total,
        fontWeight = FontWeight.Medium,
    )
}
