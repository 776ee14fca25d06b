/*
 * Draws the small score views for a play: a single score cell that can be highlighted, and a
 * baseball summary with the score above the game situation. Both read their colours from
 * LocalAppColors during composition.
 */
package app.scoreboard.score

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** One side's score after a play; the side that scored is drawn bold on the section colour. */
@Composable
fun ScoreBox(modifier: Modifier, text: String, highlighted: Boolean) {
    val colors = LocalAppColors.current
    // A cell that is not highlighted gets a transparent background, so the rounded shape shows
    // only when highlighted and the cell's size is the same either way.
    Text(
        text = text,
        modifier = modifier
            .background(if (highlighted) colors.background.sectionHeader else Color.Transparent, RoundedCornerShape(4.dp))
            .padding(vertical = 2.dp),
        color = colors.text.primary,
        fontSize = 14.sp,
        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}

/** The score after a baseball play ("away - home"), under it the inning, outs and bases where known. */
@Composable
fun ScoreSummary(modifier: Modifier, inning: String?, awayScore: Int, homeScore: Int, outs: Int?, bases: List<Int>?) {
    val colors = LocalAppColors.current
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        Text(text = "$awayScore - $homeScore", color = colors.text.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // A missing part is dropped. For example, inning "Top 5th", outs 1 and bases [1, 3] give
        // "Top 5th 1 out on 1,3", and outs 0 gives "0 outs".
        val state = listOfNotNull(
            inning,
            outs?.let { "$it out" + if (it == 1) "" else "s" },
            bases?.takeIf { it.isNotEmpty() }?.joinToString(",", prefix = "on ")
        )
        // An empty bases list counts as missing. With no inning, outs or bases, the second line is
        // left out.
        if (state.isNotEmpty()) {
            Text(text = state.joinToString(" "), color = colors.text.secondary, fontSize = 12.sp)
        }
    }
}
