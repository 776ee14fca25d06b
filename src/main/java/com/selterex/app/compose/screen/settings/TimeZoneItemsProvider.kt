/*
 * Builds the time zone choices for the selector. It takes the provider's current time zones and
 * puts an automatic-zone entry in front of them.
 */
package com.selterex.app.compose.screen.settings

import com.selterex.app.provider.TimeZoneEntry

private class TimeZoneItemsProvider(
    private val settingsViewModel: SettingsViewModel,
) : Function0<List<TimeZoneEntry>> {
    override fun invoke(): List<TimeZoneEntry> {
        // toMutableList copies the current value, so the insert below does not touch the
        // provider's list.
        val list = settingsViewModel.timeZoneProvider.timeZones.value.toMutableList()
        // The auto entry goes at index 0 with empty first and last fields. If the provider has no
        // zones, the result holds only this entry.
        list.add(
            0,
            TimeZoneEntry(
                "",
                settingsViewModel.resources.getString(com.sports.schedules.football.ncaa.R.string.timezone_auto),
                "",
            ),
        )
        return list.toList()
    }
}
