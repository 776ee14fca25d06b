/*
 * Shows the team's player-stats screen from the view model's state. A MessageState shows its
 * message. Otherwise every section's header and rows go into one scrolling list, followed by a
 * tappable legend when the state has one. All sections get the same ScrollState, so their stat
 * columns scroll sideways as one.
 */
package app.tasks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.table2.ItemId
import app.table2.horizontalScrollSection
import app.ui.support.ScrollableList
import app.ui.theme.LocalAppColors
import lifecycle.ViewModelLifecycleEffect
import links.LegendScreenLink
import placeholder.EmptyState

/**
 * The team's player stats: one table per stat section, their value columns scrolling sideways
 * together, then the legend row; or the view model's message.
 */
@Composable
fun TeamPlayerStatsScreen(
    viewModel: StatsViewModel = hiltViewModel(),
    onScroll: (Int) -> Unit,
    onRowTap: (ItemId) -> Unit,
    onLegendTap: (LegendScreenLink) -> Unit,
) {
    ViewModelLifecycleEffect(viewModel)
    // Collected with the lifecycle, so updates stop while the screen is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    when (val screen = state) {
        is MessageState -> EmptyState(screen.message)
        is StatsScreenState -> {
            // Remembered inside this branch, so a switch to the message and back creates a new
            // state at offset 0.
            val scrollState = rememberScrollState()
            ScrollableList(onScroll = onScroll) {
                screen.sections.forEach { horizontalScrollSection(it, scrollState, onRowTap) }
                // The text and note are joined by a line break, and a null note leaves the text
                // alone. The key "legend" must not match any section header key.
                screen.legendRowState?.let { legend ->
                    item(key = "legend") {
                        // clickable comes before padding, so the 16 dp margin is part of the tap
                        // target.
                        Text(
                            listOfNotNull(legend.text, legend.note).joinToString("\n"),
                            Modifier.fillMaxWidth().clickable { onLegendTap(legend.link) }.padding(16.dp),
                            color = LocalAppColors.current.text.accent,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}
