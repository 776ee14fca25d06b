package com.selterex.app.compose.screen.teamlist

import alarm.AlarmItem
import alarm.toAlarmKey
import alarm.toRouteArg
import com.selterex.app.compose.navigation.AlarmSettingsRoute
import com.selterex.app.provider.NavigationProvider

/**
 * Builds an alarm key for the tapped [AlarmItem] and navigates to [AlarmSettingsRoute].
 */
internal class TeamListAlarmTap(private val viewModel: TeamListViewModel) : (AlarmItem) -> Unit {
    override operator fun invoke(item: AlarmItem) {
        // A new key is built on each tap. Only its route-argument form reaches AlarmSettingsRoute.
        val alarmKey = item.toAlarmKey()
        NavigationProvider.navigate(
            viewModel.navigationProvider, AlarmSettingsRoute(alarmKey.toRouteArg())
        )
    }
}
