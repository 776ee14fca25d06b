package tables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors
import com.selterex.app.compose.component.table.TableCellState
import kotlinx.collections.immutable.ImmutableList

// The table parts of the matchup tab, over the lowered table composables where those exist.

/**
 * A cell box of a table row; [tighterPadding] for dense rows. Drawn here as the lowered
 * TableComposables.TableRowBox draws it: a composable lambda does not pass its cast to Function3
 * (Kotlin's arity check reads it as a Function2).
 */
@Composable
fun TableRowBox(tighterPadding: Boolean, content: @Composable BoxScope.() -> Unit) {
    Box(
        Modifier.fillMaxWidth().padding(horizontal = if (tighterPadding) 8.dp else 12.dp, vertical = if (tighterPadding) 4.dp else 8.dp),
        content = content,
    )
}

/** The 1 dp space between two rows of a table. */
@Composable
fun TableSpacer() {
    Spacer(Modifier.fillMaxWidth().height(1.dp))
}

/** After a row: the line when [nextIsRow] (another row of the section follows), else the same height of space. */
@Composable
fun ItemDivider(nextIsRow: Boolean) {
    // As TableComposables.TableRowDividerOrSpacer, in the app's colours: its divider reads AppThemeLocal,
    // which the game screen's theme does not provide ("no LocalColors").
    if (nextIsRow) HorizontalDivider(Modifier, 1.dp, LocalAppColors.current.divider) else Spacer(Modifier.height(1.dp))
}

/** A row's centred label. */
@Composable
fun CellText(modifier: Modifier, text: String?) {
    Text(text.orEmpty(), modifier, LocalAppColors.current.text.secondary, 13.sp, textAlign = TextAlign.Center)
}

/** A team's value at the [start] or the end of the row, bold when it is the better side. */
@Composable
fun BoxScope.TeamCell(start: Boolean, stat: TableCellState) {
    val colors = LocalAppColors.current
    Text(
        stat.value,
        Modifier.align(if (start) Alignment.CenterStart else Alignment.CenterEnd),
        if (stat.isWinner) colors.text.primary else colors.text.secondary,
        14.sp,
        fontWeight = if (stat.isWinner) FontWeight.Bold else FontWeight.Normal,
    )
}

/** A row of [title] and [values], each cell as wide as its weight in [weights] (the title's first). */
@Composable
fun StatsTextRow(title: String, values: ImmutableList<String>, weights: ImmutableList<Float>) {
    val color = LocalAppColors.current.text.primary
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(weights[0]), color, 13.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        values.forEachIndexed { i, value ->
            Text(value, Modifier.weight(weights[i + 1]), color, 13.sp, textAlign = TextAlign.Center, maxLines = 1)
        }
    }
}
