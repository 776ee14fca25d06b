/*
 * Opens alarm settings for a tapped alarm: the UI key is mapped to a domain AlarmKey, that key is
 * mapped to a route argument, and the resulting AlarmSettingsRoute is handed to the view model's
 * navigation provider.
 */
package com.selterex.app.compose.screen.schedule

import alarm.AlarmMappers
import com.selterex.app.compose.model.AlarmState
import com.selterex.app.compose.navigation.AlarmSettingsRoute
import com.selterex.domain.model.alarm.AlarmKey

class ScheduleAlarmTapReference(private val viewModel: ScheduleViewModel) : (AlarmState.Key) -> Unit {
    override fun invoke(p1: AlarmState.Key) {
        val key: AlarmKey = AlarmMappers.toAlarmKey(p1)
        val navigationProvider = viewModel.navigationProvider
        val route: AlarmSettingsRoute = AlarmSettingsRoute(AlarmMappers.toRouteArgument(key))
        navigationProvider.navigate(route)
    }
}
