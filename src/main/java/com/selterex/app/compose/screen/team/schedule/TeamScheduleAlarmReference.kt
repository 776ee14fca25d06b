/*
 * Bound function reference whose receiver must be a TeamScheduleViewModel. Invoking it with an
 * AlarmItem makes that view model's navigationProvider navigate to an AlarmSettingsRoute carrying
 * the same item.
 */
package com.selterex.app.compose.screen.team.schedule

import alarm.AlarmItem
import com.selterex.app.compose.navigation.AlarmSettingsRoute
import com.selterex.app.provider.navigate
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TeamScheduleAlarmReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    func: String,
    ownerDescriptor: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, func, ownerDescriptor, flags),
    Function1<AlarmItem, Unit> {
    /**
     * If the receiver is null or of any other type, the cast throws before any navigation happens.
     */
    override fun invoke(p1: AlarmItem) {
        (receiver as TeamScheduleViewModel).navigationProvider.navigate(AlarmSettingsRoute(alarmItem = p1))
    }
}
