package app.boxscore

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collections.ItemList
import app.table2.PlayerLink
import app.table2.TableRowStat
import app.table2.horizontalScrollSection
import app.ui.layout.TableHeader
import app.ui.table.TableDivider
import app.ui.table.TableRow
import app.ui.theme.LocalAppColors

/** The cells of a line-score row: the team (or blank) in [labelWidth], then one even column per period. */
@Composable
fun RowScope.LinescoreCells(values: ItemList<Value>, labelWidth: Dp) {
    // Cell 0 is the label at labelWidth, and every later cell takes an equal share of the rest;
    // with five values, each gets a fifth of what labelWidth leaves.
    values.forEachIndexed { index, cell ->
        val weight = if (cell.highlight) FontWeight.Bold else FontWeight.Normal
        if (index == 0) {
            Text(cell.value, Modifier.width(labelWidth), color = LocalAppColors.current.text.primary, fontSize = 14.sp, fontWeight = weight, maxLines = 1)
        } else {
            Text(cell.value, Modifier.weight(1f), color = LocalAppColors.current.text.primary, fontSize = 14.sp, fontWeight = weight, textAlign = TextAlign.Center, maxLines = 1)
        }
    }
}

/** The game's part of the box score: line score, each stat section (away, then home) and the notes. */
fun LazyListScope.sectionItems(state: SectionsState) {
    // The line score's key is fixed, so the list can hold one Linescore; notes are keyed by their
    // index, which keeps them unique.
    state.sections.forEachIndexed { index, section ->
        when (section) {
            is Linescore -> item(key = "linescore") { LinescoreTable(section) }
            is Header -> item(key = section.key) {
                // The label and team columns weigh 2:1:1, matching the stat rows below, so the
                // label gets half the width.
                TableHeader(Modifier.fillMaxWidth().padding(top = 12.dp)) {
                    StatCell(section.label, Modifier.weight(2f), FontWeight.SemiBold, TextAlign.Start)
                    StatCell(section.awayName, Modifier.weight(1f), FontWeight.SemiBold, TextAlign.Center)
                    StatCell(section.homeName, Modifier.weight(1f), FontWeight.SemiBold, TextAlign.Center)
                }
            }
            is Row -> item(key = section.key) {
                TableRow(false) {
                    // Indented rows get an arrow before their label.
                    StatCell(if (section.indent) "\u2192 ${section.label}" else section.label, Modifier.weight(2f), FontWeight.Normal, TextAlign.Start)
                    StatValue(section.awayStat, Modifier.weight(1f))
                    StatValue(section.homeStat, Modifier.weight(1f))
                }
                // The divider lives in the row's own item, so headers get none.
                TableDivider()
            }
            is NotesSection -> item(key = "notes-$index") { NotesBlock(section, isHome = false) }
        }
    }
}

/** A team's players: its stat tables (value columns scrolling together), its notes, the legend row. */
fun LazyListScope.scoreItems(
    state: ScoreState,
    onLegendTap: (String) -> Unit,
    tableState: ScrollState,
    onPlayerTap: (String) -> Unit,
) {
    // Every section shares tableState, so their value columns scroll together; a tap whose id is
    // not a PlayerLink does nothing.
    state.sections.forEach { section ->
        horizontalScrollSection(section, tableState) { id -> (id as? PlayerLink)?.let { onPlayerTap(it.playerScreenLink.playerId) } }
    }
    // Passes isHome = true where sectionItems passes false.
    state.notes?.forEachIndexed { index, notes -> item(key = "team-notes-$index") { NotesBlock(notes, isHome = true) } }
    // Shows whichever of text and note is non-null, on separate lines; a tap hands the legend
    // link's key to onLegendTap.
    state.backgrounds?.let { legend ->
        item(key = "legend") {
            Text(
                listOfNotNull(legend.text, legend.note).joinToString("\n"),
                Modifier.fillMaxWidth().clickable { onLegendTap(legend.link.key) }.padding(16.dp),
                color = LocalAppColors.current.text.accent,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * A notes section: its header in a one-column table header, then its notes.
 */
@Composable
private fun NotesBlock(section: NotesSection, isHome: Boolean) {
    Column {
        TableHeader(Modifier.fillMaxWidth().padding(top = 12.dp)) {
            StatCell(section.header, Modifier.weight(1f), FontWeight.SemiBold, TextAlign.Start)
        }
        NotesList(section.notes, isHome)
    }
}

@Composable
private fun StatCell(text: String, modifier: Modifier, weight: FontWeight, align: TextAlign) {
    Text(text, modifier, color = LocalAppColors.current.text.primary, fontSize = 14.sp, fontWeight = weight, textAlign = align, maxLines = 1)
}

/** A team's value; the better one of the two in the accent colour and bold. */
@Composable
private fun StatValue(stat: TableRowStat, modifier: Modifier) {
    // Value and extra are joined by a space, with a null one dropped; the advantage flag alone
    // decides the accent colour and bold.
    Text(
        listOfNotNull(stat.value, stat.extra).joinToString(" "),
        modifier,
        color = if (stat.advantage) LocalAppColors.current.text.accent else LocalAppColors.current.text.primary,
        fontSize = 14.sp,
        fontWeight = if (stat.advantage) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}
