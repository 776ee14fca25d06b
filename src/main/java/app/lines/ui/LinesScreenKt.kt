/*
 * Renders the lines screen from the view model's UI state. LinesScreen shows either an empty-state
 * message or LinesContent, and passes the view model's toggle and button handlers down as
 * callbacks. LinesContent places an optional scope button bar above a scrolling list built from
 * state.rows(). Each row type goes to its own private composable, and stat and record rows get a
 * spacer item after them. Private helpers at the end map domain spread outcomes, total outcomes
 * and betting markets onto the UI's outcome and line-type values.
 */
package app.lines.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lifecycle.ViewModelLifecycleEffect as ObserveLifecycle
import app.ui.components.LinesCard
import app.ui.list.ScrollAwareList as RoundedScrollList
import app.ui.message.MessageView
import app.ui.table.ButtonBar
import tables.TableRowBox
import app.ui.components.TableText
import app.ui.theme.LocalAppColors
import com.selterex.domain.model.game.GameSpreadOutcome
import com.selterex.domain.model.game.GameTotalOutcome
import com.selterex.domain.model.lines.LineType

@Composable
fun LinesScreen(
    viewModel: GameOddsViewModel,
    onScroll: (Int) -> Unit,
    onGameTap: (Int) -> Unit,
) {
    ObserveLifecycle(viewModel)
    // Reading the collected state here subscribes this composable, so it recomposes with each new
    // state.
    val state = viewModel.uiState.collectAsState().value

    // The empty-state message is only shown when there are no lines and no games to list.
    val emptyMessage =
        if (state.lines.isNullOrEmpty() && state.games.isNullOrEmpty()) state.emptyMessage else null
    // When the message is non-null, let returns Unit (non-null), so the elvis branch is skipped.
    // When it is null, LinesContent is drawn instead, including when lines exist but games are
    // empty.
    emptyMessage?.let {
        MessageView(message = it, onTap = null)
    } ?: LinesContent(
        state = state,
        onScroll = onScroll,
        onRecordsToggle = viewModel::onRecordsToggle,
        onPreviousGamesToggle = viewModel::onPreviousGamesToggle,
        onGameTap = onGameTap,
        onButtonTap = viewModel::onLineScopeButtonTap,
    )
}

@Composable
fun LinesContent(
    state: OddsUiState,
    onScroll: (Int) -> Unit,
    onRecordsToggle: (Int) -> Unit,
    onPreviousGamesToggle: (Int) -> Unit,
    onGameTap: (Int) -> Unit,
    onButtonTap: (Int) -> Unit,
) {
    Column {
        // The bar and its divider appear only when scopeOptions is non-null; otherwise the list
        // starts at the top.
        state.scopeOptions?.let { options ->
            Column {
                ButtonBar(
                    modifier = Modifier.padding(vertical = 8.dp),
                    state = options,
                    onToggle = onButtonTap,
                )
                HorizontalDivider(color = LocalAppColors.current.divider)
            }
        }

        // weight(1f) inside the Column gives the list all the height left below the optional bar.
        RoundedScrollList(
            modifier = Modifier.weight(1f),
            onScroll = onScroll,
        ) {
            // gameListItemSpacer reads state.rows() again and looks at index + 1. For rows
            // [RecordRow, RecordRow, TeamsHeaderItem], the spacer after index 0 gets true and the
            // one after index 1 gets false.
            state.rows().forEachIndexed { index, row ->
                when (row) {
                    is CurrentLinesSection -> {
                        item { StatRows(row) }
                        gameListItemSpacer<CurrentLinesSection>(state, index)
                    }
                    is OpenRow -> item { TagRow(row) }
                    is PanelItem -> item { Panel(row) }
                    is RecordRow -> {
                        item { Card(row) }
                        gameListItemSpacer<RecordRow>(state, index)
                    }
                    is TeamsHeaderItem -> item { Table(row) }
                }
            }
        }
    }
}

@Composable
private fun StatRows(
    items: CurrentLinesSection,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The second cell gets weight 0.85 and the others 1. With three cells the middle takes
        // about 29.8% of the width and each outer cell about 35.1%. TagRow uses the same weights
        // and padding, so its columns line up under these.
        items.cells.forEachIndexed { index, item ->
            val weight = Modifier.weight(
                when (index) {
                    1 -> 0.85f
                    else -> 1f
                },
                fill = true,
            )
            // The optional detail goes on a second, smaller line.
            val text = buildAnnotatedString {
                append(item.text)
                val detail = item.detail
                // isNullOrEmpty skips both null and "", so no stray trailing newline is appended.
                if (!detail.isNullOrEmpty()) {
                    withStyle(
                        SpanStyle(
                            color = LocalAppColors.current.text.secondary,
                            fontSize = 12.5.sp,
                        ),
                    ) {
                        // The newline puts the detail on a second line within the same Text, at
                        // 12.5 sp in the secondary color instead of the 14.5 sp primary.
                        append("\n" + detail)
                    }
                }
            }
            Text(
                text = text,
                modifier = weight,
                color = LocalAppColors.current.text.primary,
                fontSize = 14.5.sp,
                textAlign = TextAlign.End,
            )
        }
    }
}

@Composable
private fun TagRow(
    items: OpenRow,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.lines.forEachIndexed { index, item ->
            Box(
                modifier = Modifier.weight(
                    when (index) {
                        1 -> 0.85f
                        else -> 1f
                    },
                    fill = true,
                ),
            ) {
                // Only the first column carries the "open" label, start-aligned in the same Box
                // where the value sits end-aligned.
                if (index == 0) {
                    Text(
                        text = "open",
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = LocalAppColors.current.text.secondary,
                        fontSize = 12.5.sp,
                        textAlign = TextAlign.Start,
                    )
                }

                Text(
                    text = item,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    color = LocalAppColors.current.text.secondary,
                    fontSize = 12.5.sp,
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}

@Composable
private fun Panel(
    items: PanelItem,
) {
    LinesCard {
        Text(text = items.title)
    }
}

@Composable
private fun Card(
    items: RecordRow,
) {
    TableRowBox(false) {
        TableText(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 10.dp),
            text = items.label,
        )
    }
}

@Composable
private fun Table(
    items: TeamsHeaderItem,
) {
    TableRowBox(false) {
        LineRowContent(items)
    }
}

/**
 * Unknown has no GameOutcome2 equivalent, so callers get null for it.
 */
private fun GameSpreadOutcome.toSpreadResult(): GameOutcome2? = when (this) {
    GameSpreadOutcome.Win -> GameOutcome2.WinOrOver
    GameSpreadOutcome.Loss -> GameOutcome2.LossOrUnder
    GameSpreadOutcome.Push -> GameOutcome2.Push
    GameSpreadOutcome.Unknown -> null
}

/**
 * As with spreads, an Unknown total maps to null.
 */
private fun GameTotalOutcome.toTotalResult(): GameOutcome2? = when (this) {
    // Over and Under reuse the WinOrOver and LossOrUnder values that spread Win and Loss map to.
    GameTotalOutcome.Over -> GameOutcome2.WinOrOver
    GameTotalOutcome.Under -> GameOutcome2.LossOrUnder
    GameTotalOutcome.Push -> GameOutcome2.Push
    GameTotalOutcome.Unknown -> null
}

/**
 * Each market maps to the LineType of the same name. The when has no else branch, so adding a
 * BettingMarket constant stops this from compiling until it is handled.
 */
private fun BettingMarket.toLineType(): LineType = when (this) {
    BettingMarket.Spread -> LineType.Spread
    BettingMarket.Moneyline -> LineType.Moneyline
    BettingMarket.Total -> LineType.Total
}
