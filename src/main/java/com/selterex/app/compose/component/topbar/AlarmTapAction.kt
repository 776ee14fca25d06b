/*
 * Forwards each tapped AlarmItem unchanged to the onAlarmTap callback given at construction.
 */
package com.selterex.app.compose.component.topbar

import kotlin.jvm.internal.Lambda
import model.AlarmItem

internal class AlarmTapAction(
    private val onAlarmTap: (AlarmItem) -> Unit,
) : Lambda<Unit>(1), (AlarmItem) -> Unit {

    override fun invoke(alarm: AlarmItem) {
        onAlarmTap.invoke(alarm)
    }
}
