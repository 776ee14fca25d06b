/*
 * Renders a game's box score with Compose. BoxScoreScreen reads the view model's section and pin
 * flows and passes them to BoxScoreBody. BoxScoreBody shows an optional button bar above a body
 * picked by the state's type: a message, a list of sections, or full score content. ScoreContent
 * and ClickableItem hand a remembered lazy-list builder to ScrollableList. LinescoreTable measures
 * the team labels so that its header and team rows share one label column width.
 */
package app.boxscore

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callback.ButtonBarState
import app.collections.ItemList
import app.ui.layout.TableEdge
import app.ui.layout.TableHeader
import app.ui.support.ScrollableList
import app.ui.message.MessageView
import app.ui.table.ButtonBar
import app.ui.table.TableDivider
import app.ui.table.TableRow
import app.ui.theme.LocalAppColors
import app.ui.util.rememberTableState
import app.ui.util.textWidth

@Composable
fun ScoreBanner(state: ButtonBarState?, onToggle: (Int) -> Unit) {
    // A null state means there is no button bar, so nothing is drawn and the body starts at the
    // top.
    if (state == null) return
    ButtonBar(Modifier.padding(vertical = 10.dp), state, onToggle)
}

@Composable
fun LinescoreTable(ls: Linescore) {
    // The labels are measured at 14sp with no wrapping, and 8dp is added to the widest one; for
    // example, 40dp and 52dp give a 60dp column. At least one team row must have a first value,
    // because max() throws on an empty list.
    val textMeasurer = rememberTextMeasurer()
    // The team column is as wide as the longer of the two team labels.
    val labelWidth = listOfNotNull(ls.away.firstOrNull()?.value, ls.home.firstOrNull()?.value)
        .map { label ->
            textWidth(
                LocalDensity.current,
                textMeasurer.measure(
                    AnnotatedString(label),
                    style = TextStyle(fontSize = 14.sp),
                    softWrap = false,
                ),
            )
        }
        .max() + 8.dp

    Column {
        TableEdge(null, true)
        // The header gets the same labelWidth as both team rows, so the period columns line up.
        TableHeader(Modifier.fillMaxWidth()) {
            LinescoreCells(ls.headers, labelWidth)
        }
        // Away comes first and home second, with a divider between them.
        LinescoreTeamRow(ls.away, labelWidth)
        TableDivider()
        LinescoreTeamRow(ls.home, labelWidth)
    }
}

@Composable
fun ClickableItem(state: SectionsState, onScroll: (Int) -> Unit) {
    // Because of the state key, the same builder lambda is used again on each recomposition until
    // the sections state changes.
    val content: LazyListScope.() -> Unit = remember(state) { { sectionItems(state) } }
    ScrollableList(onScroll = onScroll, content = content)
}

@Composable
fun BoxScoreBody(
    state: BoxScoreUiState,
    buttonBarState: ButtonBarState?,
    onToggle: (Int) -> Unit,
    onScroll: (Int) -> Unit,
    onPlayerTap: (String) -> Unit,
    onLegendTap: (String) -> Unit,
) {
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        ScoreBanner(buttonBarState, onToggle)
        // ListState shows only its message, while the other two states fill the rest of the column
        // with a scrollable list.
        when (state) {
            is ListState -> MessageView(state.message, null)
            is SectionsState -> ClickableItem(state, onScroll)
            is ScoreState -> ScoreContent(state, onScroll, onPlayerTap, onLegendTap)
        }
    }
}

@Composable
fun BoxScoreScreen(
    viewModel: GameDetailViewModel,
    onScroll: (Int) -> Unit,
    onPlayerTap: (String) -> Unit,
    onLegendTap: (String) -> Unit,
) {
    // collectAsState recomposes this screen whenever either flow emits, and .value reads the
    // latest value.
    val section = viewModel.section.collectAsState().value
    val header = viewModel.onPin.collectAsState().value
    // Remembering the method reference keeps onToggle's identity the same across recompositions
    // for as long as the view model is unchanged.
    val onToggle = remember(viewModel) { viewModel::onToggle }
    BoxScoreBody(section, header, onToggle, onScroll, onPlayerTap, onLegendTap)
}

@Composable
fun LinescoreTeamRow(values: ItemList<Value>, labelWidth: Dp) {
    TableRow(false) {
        LinescoreCells(values, labelWidth)
    }
}

@Composable
fun NotesList(notes: List<Note>, isHome: Boolean) {
    Column(Modifier.padding(horizontal = 18.dp, vertical = 12.dp)) {
        notes.forEachIndexed { index, note ->
            val labelWeight = if (isHome) FontWeight.SemiBold else FontWeight.Normal
            val valueColor = if (isHome) {
                LocalAppColors.current.text.accent
            } else {
                LocalAppColors.current.text.primary
            }
            val valueWeight = if (isHome) FontWeight.Bold else FontWeight.SemiBold
            // For example, label "Attendance" and text "18,000" give "Attendance: 18,000", with
            // the label and the value each styled separately.
            val text = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = labelWeight)) {
                    append("${note.label}: ")
                }
                withStyle(SpanStyle(color = valueColor, fontWeight = valueWeight)) {
                    append(note.text)
                }
            }
            // The primary color is the base for the whole text, and the value's own span color
            // overrides it.
            Text(
                text,
                color = LocalAppColors.current.text.primary,
                fontSize = 14.sp,
                lineHeight = 19.sp,
            )
            // Spacing goes only between notes, so three notes get two 6dp spacers and nothing
            // follows the last one.
            if (index != notes.lastIndex) {
                Spacer(Modifier.height(6.dp))
            }
        }
    }
}

@Composable
fun ScoreContent(
    state: ScoreState,
    onScroll: (Int) -> Unit,
    onPlayerTap: (String) -> Unit,
    onLegendTap: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The coroutine scope is tied to this composable, so it is cancelled once ScoreContent leaves
    // the composition.
    val tableState = rememberTableState(state.sections, state.notes, scope)
    // The callbacks are keys here, so passing a new onPlayerTap or onLegendTap instance rebuilds
    // the list content.
    val content: LazyListScope.() -> Unit = remember(state, tableState, onPlayerTap, onLegendTap) {
        { scoreItems(state, onLegendTap, tableState, onPlayerTap) }
    }
    ScrollableList(onScroll = onScroll, content = content)
}
