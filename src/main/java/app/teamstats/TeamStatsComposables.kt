/*
 * Draws team season stats as a scrolling list in which each section is a header followed by its
 * rows, with a label column and fixed-width value columns. TeamStatsScreen collects the view
 * model's state and shows either the empty placeholder, when emptyState is set, or TeamStatsBody.
 * The body passes each section's hasOpponentStats and multiline flags to its header and rows, so
 * both draw the same number of columns and the values line up under their titles.
 */
package app.teamstats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.support.ScrollableList
import com.sports.schedules.football.ncaa.R
import common.SectionHeaderText
import lifecycle.ViewModelLifecycleEffect
import placeholder.EmptyState
import text.LabelText
import text.StatText
import text.combineStats
import app.ui.theme.LocalAppColors

/**
 * Width of every value column in both headers and rows; the label column takes the remaining width
 * through weight.
 */
val MinColumnWidth = 76.dp

@Composable
fun TeamStatsHeader(
    header: Header,
    hasOpponentStats: Boolean,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.background.sectionHeader)
                .padding(
                    horizontal = 16.dp,
                    vertical = 7.dp,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the label all the width left after the fixed columns, with 6dp kept
        // before the first column.
        SectionHeaderText(
            text = header.label,
            modifier = Modifier.weight(1f).padding(end = 6.dp),
            textAlign = TextAlign.Start,
        )
        SectionHeaderText(
            text = header.shortName,
            modifier = Modifier.width(MinColumnWidth),
        )
        // The opponent title appears only for sections whose rows also draw an opponent column, so
        // titles stay above their values.
        if (hasOpponentStats) {
            SectionHeaderText(
                text = stringResource(R.string.stats_label_opponent_short),
                modifier = Modifier.width(MinColumnWidth),
            )
        }
    }
}

@Composable
fun TeamStatsRow(
    row: Row,
    hasOpponentStats: Boolean,
    multiline: Boolean,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = if (multiline) 6.dp else 8.dp,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Indented rows get the secondary text color together with the 20dp start padding applied
        // below.
        val color =
            if (row.indent) {
                LocalAppColors.current.text.secondary
            } else {
                LocalAppColors.current.text.primary
            }
        LabelText(
            text = row.label,
            modifier =
                Modifier
                    .padding(end = 6.dp)
                    // indented rows are shifted right
                    .then(if (row.indent) Modifier.padding(start = 20.dp) else Modifier)
                    .weight(1f),
            textAlign = TextAlign.Start,
            color = color,
        )
        // combineStats builds the cell text from the stat and its optional extra, receiving the
        // secondary text color.
        StatText(
            text = combineStats(row.stat, row.statExtra, LocalAppColors.current.text.secondary),
            modifier = Modifier.width(MinColumnWidth),
        )
        if (hasOpponentStats) {
            StatText(
                text = combineStats(row.opponentStat, row.opponentStatExtra, LocalAppColors.current.text.secondary),
                modifier = Modifier.width(MinColumnWidth),
            )
        }
    }
}

@Composable
fun TeamStatsBody(
    state: TeamStatsState,
    onScroll: (Int) -> Unit,
) {
    // remember keyed on state keeps the same content lambda while state stays equal, so
    // ScrollableList is handed a new lambda only when state changes.
    val content: LazyListScope.() -> Unit =
        remember(state) {
            {
                // Each section adds one header item and one item per row, so two sections with
                // three rows each give eight list items.
                state.sections.forEach { section ->
                    item {
                        TeamStatsHeader(section.header, section.hasOpponentStats)
                    }
                    items(section.rows) { row ->
                        TeamStatsRow(row, section.hasOpponentStats, section.multiline)
                    }
                }
            }
        }
    ScrollableList(
        onScroll = onScroll,
        content = content,
    )
}

@Composable
fun TeamStatsScreen(
    viewModel: TeamStatsViewModel = hiltViewModel(),
    onScroll: (Int) -> Unit,
) {
    // The view model is a PauseResumeObserver: its onResume reloads stats and its onPause cancels them.
    ViewModelLifecycleEffect(viewModel)
    val state by viewModel.uiState.collectAsState()
    // A non-null emptyState replaces the whole list with the placeholder, even when sections are
    // present.
    state.emptyState?.let { emptyState ->
        EmptyState(emptyState)
    } ?: TeamStatsBody(state = state, onScroll = onScroll)
}
