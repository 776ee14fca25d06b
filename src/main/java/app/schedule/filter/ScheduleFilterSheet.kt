/*
 * Shows the schedule filter as a titled column: a search row on top, then a height-capped list of
 * headers and selectable rows. The filter state and the search query are both collected from the
 * view model's flows. Each keystroke, row tap or clear goes to the view model, and the rows change
 * only when new state comes back. Done only pops the back stack.
 */
package app.schedule.filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ui.theme.LocalAppColors
import app.util3.TitledContent
import com.sports.schedules.football.ncaa.R

/**
 * The schedule filter ([com.selterex.app.navigation.Route.Sheet.ScheduleFilter]): a search over
 * the conferences, divisions and teams, a tap toggles a row, clear empties the filter and done
 * closes the sheet; the view model saves the filter when the sheet is gone.
 */
@Composable
fun ScheduleFilterSheet(navController: NavHostController, viewModel: ScheduleFilterViewModel = hiltViewModel()) {
    // collectAsState without an initial value starts from the StateFlow's current value, so the
    // first frame already has the filter rows.
    val state by viewModel.filterStateFlow.collectAsState()
    val search by viewModel.searchQueryFlow.collectAsState()
    val colors = LocalAppColors.current
    TitledContent(R.string.schedule_filter_title) {
        Column {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // When the search state is null the field is left out and a weighted spacer takes
                // its place, so the clear and done buttons stay at the right end.
                search?.let {
                    OutlinedTextField(
                        value = it.search,
                        onValueChange = viewModel::onSearch,
                        placeholder = { Text(stringResource(R.string.schedule_filter_search)) },
                        singleLine = true,
                        modifier = Modifier.weight(1f),
                    )
                } ?: Spacer(Modifier.weight(1f))
                IconButton(onClick = viewModel::clearFilters) {
                    Icon(Icons.Filled.Clear, stringResource(R.string.schedule_filter_clear), tint = colors.icons.accent)
                }
                // The sheet holds no edits of its own, since every change has already gone to the
                // view model, so closing it needs nothing more than the pop.
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.Filled.Done, stringResource(R.string.schedule_filter_done), tint = colors.icons.accent)
                }
            }
            HorizontalDivider(color = colors.divider)
            // Rows report the filter item itself, not a position, so a search that hides rows
            // cannot send a tap to the wrong filter.
            FilterList(state, viewModel::onFilterTap)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FilterList(state: ScheduleFilterState, onTap: (com.selterex.domain.model.schedule.filter.ScheduleFilter) -> Unit) {
    val colors = LocalAppColors.current
    // The 480dp cap keeps the sheet from growing with the list; beyond that height the list
    // scrolls.
    LazyColumn(Modifier.heightIn(max = 480.dp)) {
        // Each item becomes one lazy entry under its own key. Keys must be unique across headers
        // and rows, so two headers with the same label would collide.
        state.items.forEach { item ->
            when (item) {
                is HeaderItem -> stickyHeader(key = "header-${item.label}", content = stickyHeaderSlot(item))
                is FilterRow -> item(key = item.key) {
                    SelectableRow(item.selected, { onTap(item.item) }) {
                        Text(item.label, color = colors.text.primary, fontSize = 16.sp, modifier = Modifier.weight(1f))
                    }
                }
                is TeamRow -> item(key = item.key) {
                    SelectableRow(item.selected, { onTap(item.item) }) {
                        // showingImages applies to the whole list. A team without an image still
                        // gets the 8dp gap only when images are on, and in that case its name
                        // starts closer to the left edge than the others.
                        if (state.showingImages) {
                            item.imageResource?.let { Image(painterResource(it), null, Modifier.size(22.dp)) }
                            Spacer(Modifier.width(8.dp))
                        }
                        Text(item.teamName.text(true), color = colors.text.primary, fontSize = 16.sp, modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
private fun SelectableRow(selected: Boolean, onTap: () -> Unit, content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    // The click covers the whole padded row. The label's weight 1 inside content pushes the check
    // mark to the right end.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onTap).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
        if (selected) Icon(Icons.Filled.Check, null, tint = LocalAppColors.current.icons.accent)
    }
    // The divider follows the Row inside the same lazy entry, so it scrolls with its row but is
    // not clickable.
    HorizontalDivider(color = LocalAppColors.current.divider)
}

/** A section header of the filter list (conferences, divisions, teams); it sticks while its rows scroll. */
@Composable
internal fun StickyHeaderRow(header: HeaderItem) {
    val colors = LocalAppColors.current
    // The background is set before the padding, so the stuck header is opaque across its full
    // padded area over the rows scrolling under it.
    Text(
        header.label,
        color = colors.text.secondary,
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().background(colors.background.sectionHeader).padding(horizontal = 16.dp, vertical = 6.dp),
    )
}
