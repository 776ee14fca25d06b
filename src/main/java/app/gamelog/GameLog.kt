/*
 * Shows a player's game log as rows in a lazy list whose stat columns all scroll sideways
 * together. rememberGameLogSections bundles the sections, the fallback column headers and one
 * ScrollState. gameLogItems emits, for each section, a header line and then one line per stat row,
 * handing every line that same ScrollState. GameLogLine draws a fixed label beside a strip that
 * scrolls sideways. Because all strips share one ScrollState, dragging any row moves every row's
 * columns.
 */
package app.gamelog

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.GameLogTab
import app.ui.theme.LocalAppColors
import com.selterex.domain.model.player.details.PlayerStatsRow
import com.selterex.domain.model.player.details.PlayerStatsSection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A game log's sections; [columns] serve a section without headers, all stat columns scroll sideways together. */
class GameLogSections(
    val sections: List<PlayerStatsSection>,
    val columns: List<String>,
    val scrollState: ScrollState,
)

/** The sections of [games]; a new list scrolls the stat columns back to the first one. */
@Composable
fun rememberGameLogSections(
    games: ImmutableList<PlayerStatsSection>,
    columns: ImmutableList<String>,
    scope: CoroutineScope,
): GameLogSections {
    /**
     * The ScrollState sits outside the keyed remember, so a new list keeps the same state and is
     * only scrolled back to the start.
     */
    val scrollState = rememberScrollState()
    /**
     * A new GameLogSections is built only when the games or the columns change by equality. The
     * scroll reset below runs once per such change.
     */
    return remember(games, columns) {
        // scrollTo suspends, so it is launched in the caller's scope rather than run directly
        // while composing.
        scope.launch { scrollState.scrollTo(0) }
        GameLogSections(games, columns, scrollState)
    }
}

/**
 * Each section's header row (its label and column headers; a tap opens the tab's legend when it
 * has one), then its rows; a row with a game opens that game.
 */
fun LazyListScope.gameLogItems(
    tab: GameLogTab,
    onLegendTap: (String) -> Unit,
    sections: GameLogSections,
    onGameTap: (Long) -> Unit,
) {
    // Item keys come from the section's position, so reordering sections changes their keys.
    sections.sections.forEachIndexed { index, section ->
        item(key = "section-$index") {
            // Without a legend key, onClick stays null and the header row cannot be tapped.
            val legendKey = tab.legendKey
            // The label falls back to headerLabel and then to an empty string. Column headers fall
            // back to the shared columns when the section has none.
            GameLogLine(
                label = section.label ?: section.headerLabel.orEmpty(),
                values = section.headers ?: sections.columns,
                scrollState = sections.scrollState,
                header = true,
                onClick = legendKey?.let { key -> { onLegendTap(key) } },
            )
        }
        // A section with null stats emits only its header. Rows have no key, so they are
        // identified by position.
        items(section.stats.orEmpty()) { row: PlayerStatsRow ->
            GameLogLine(
                label = row.label.orEmpty(),
                values = row.stats.orEmpty(),
                scrollState = sections.scrollState,
                header = false,
                onClick = row.gameId?.let { id -> { onGameTap(id) } },
            )
        }
    }
}

@Composable
private fun GameLogLine(
    label: String,
    values: List<String>,
    scrollState: ScrollState,
    header: Boolean,
    onClick: (() -> Unit)?,
) {
    val colors = LocalAppColors.current
    val weight = if (header) FontWeight.Medium else FontWeight.Normal
    val color = if (header) colors.text.secondary else colors.text.primary
    // Rows are 44 dp and headers 36 dp. A line without onClick, such as a row with no game id,
    // gets no click handling at all.
    Row(
        Modifier
            .fillMaxWidth()
            .height(if (header) 36.dp else 44.dp)
            .background(if (header) colors.background.sectionHeader else colors.background.primary)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 120 dp label sits outside the scrolling strip, so it stays in place and long labels
        // end with an ellipsis.
        Text(
            label,
            Modifier.width(120.dp).padding(start = 16.dp, end = 8.dp),
            color = color,
            fontSize = 14.sp,
            fontWeight = weight,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Each value is 56 dp wide: ten columns make a 560 dp strip, which scrolls once it is
        // wider than the space left of the label.
        Row(Modifier.horizontalScroll(scrollState)) {
            values.forEach { value ->
                Text(value, Modifier.width(56.dp), color = color, fontSize = 14.sp, fontWeight = weight, textAlign = TextAlign.Center)
            }
        }
    }
}
