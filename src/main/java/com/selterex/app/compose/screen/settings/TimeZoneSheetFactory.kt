/*
 * Presents the view model's time-zone labels in a bottom sheet and preselects the item whose zone
 * id equals the provider's current zone. It returns a handler that passes the chosen item's zone
 * id to the provider. Labels and items are matched by index.
 */
package com.selterex.app.compose.screen.settings

import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.component.BottomSheetSelectorState
import com.selterex.app.compose.screen.game.GameScreenHelpers
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.launch

/** Builds the [BottomSheetSelectorAction]/[BottomSheetSelectorState] pair for selecting the time zone. */
internal class TimeZoneSheetFactory(
    private val viewModel: SettingsViewModel,
) : () -> BottomSheetSelectorAction {
    override fun invoke(): BottomSheetSelectorAction {
        val labels = viewModel.timeZoneLabels.value
        val selected = GameScreenHelpers.findIndex(
            lookup = viewModel.timeZoneItems.value.map { it.zoneId },
            key = viewModel.timeZoneProvider.currentZoneId(),
        ) ?: 0
        val state = BottomSheetSelectorState(
            title = viewModel.resources.getString(R.string.pref_time_zone),
            selectedIndex = selected,
            options = labels,
        )
        val action: (Int) -> Unit = { index ->
            viewModel.viewModelScope.launch {
                val items = viewModel.timeZoneItems.value
                // Items are read again at tap time. An index past the list or a blank zone id
                // passes null to select; for example, index 5 with three items gives null.
                viewModel.timeZoneProvider.select(items.getOrNull(index)?.zoneId?.takeIf { it.isNotBlank() })
            }
        }
        return BottomSheetSelectorAction(state, action)
    }
}
