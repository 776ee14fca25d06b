/*
 * Turns each of the view model's current time zone items into a selector option label, keeping the
 * items' order.
 */
package com.selterex.app.compose.screen.settings

import com.selterex.app.compose.component.BottomSheetSelectorState

private class TimeZoneLabelsProvider(
    private val settingsViewModel: SettingsViewModel,
) : Function0<List<BottomSheetSelectorState.Option>> {
    /**
     * A blank prefix, as on the auto entry, shows the label alone. Otherwise the prefix and label
     * are joined by three spaces, so "UTC" and "London" give "UTC   London".
     */
    override fun invoke(): List<BottomSheetSelectorState.Option> =
        settingsViewModel.timeZoneItems.value.map { entry ->
            BottomSheetSelectorState.Option(
                if (entry.prefix.isNotBlank()) "${entry.prefix}   ${entry.label}" else entry.label,
            )
        }
}
