package com.selterex.app.compose.component.icon

import team.screen.AlarmState

// Passes the alarm's key to the tap callback.
internal class AlarmIconBaseTapHandler(
  private val alarmState: AlarmState,
  private val onAlarmTap: (Any?) -> Unit
) : () -> Unit {
  override fun invoke() {
    // Only the key reaches the callback, never the whole AlarmState.
    onAlarmTap.invoke(alarmState.key)
  }
}
