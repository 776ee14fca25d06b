/*
 * Wraps the alarm callback in a one-argument function that passes each AlarmItem on to it
 * unchanged.
 */
package com.selterex.app.compose.component.topbar

import uistate.AlarmItem

import kotlin.jvm.internal.Lambda

internal class TeamTopBarAlarmTap(
    private val onAlarmTap: (AlarmItem) -> Unit,
) : Lambda<Unit>(1), (AlarmItem) -> Unit {
    override fun invoke(it: AlarmItem) {
        onAlarmTap(it)
    }
}
