/*
 * Shows the time zone picker as a sheet. TimeZoneSelectorSheet closes it by popping the back
 * stack. TimeZoneSelectorScreen collects TimeZonePickerViewModel's items and lists them under a
 * title, and TimeZoneItem draws each zone. A tap passes the whole option to the view model, then
 * closes the sheet. Rows are separated by the shared ListDivider.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R

/**
 * The time zone picker ([com.selterex.app.navigation.Route.Sheet.TimeZoneSelector]): "Auto", then
 * every zone. A tap stores that zone and closes the sheet.
 */
@Composable
fun TimeZoneSelectorSheet(navController: NavHostController) {
    // The screen closes itself only through this callback, which pops the back stack.
    TimeZoneSelectorScreen(onSelected = { navController.popBackStack() })
}

@Composable
internal fun TimeZoneSelectorScreen(
    viewModel: TimeZonePickerViewModel = hiltViewModel(),
    onSelected: () -> Unit,
) {
    // Recomposes whenever the items flow emits a new list.
    val items = viewModel.items.collectAsState().value
    Column {
        Text(
            text = stringResource(R.string.pref_time_zone),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            color = LocalAppColors.current.text.primary,
            fontSize = 20.sp,
        )
        LazyColumn {
            // An option without a timeZoneId is keyed by a fixed string. The list may therefore
            // hold at most one such option, because lazy list keys must be unique.
            items.forEach { tz ->
                item(key = tz.timeZoneId ?: "time-zone-default") { TimeZoneItem(viewModel, tz, onSelected) }
                item { ListDivider() }
            }
        }
    }
}

/** One zone: its name, its current offset (none for "Auto") and a check when selected. */
@Composable
internal fun TimeZoneItem(
    viewModel: TimeZonePickerViewModel,
    option: TimeZoneOption,
    onSelected: () -> Unit,
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The whole option goes to the view model, not just an id, and it is handled
                // before the sheet closes.
                viewModel.onTimeZoneSelected(option)
                onSelected()
            }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The name takes the free width through weight(1f); the offset and the check follow it at
        // the end of the row.
        Text(text = option.label, modifier = Modifier.weight(1f), color = colors.text.primary, fontSize = 17.sp)
        // An option with a null offset shows no offset text at all.
        option.offset?.let { Text(text = it, modifier = Modifier.padding(start = 8.dp), color = colors.text.secondary, fontSize = 15.sp) }
        if (option.selected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = colors.icons.accent,
            )
        }
    }
}
