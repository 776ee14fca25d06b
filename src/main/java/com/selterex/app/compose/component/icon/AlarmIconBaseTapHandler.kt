package com.selterex.app.compose.component.icon

import alarm.AlarmStatus

// Passes the alarm's id to the tap callback.
private class AlarmIconBaseTapHandler(
  private val alarmState: AlarmStatus,
  private val onAlarmTap: (Any?) -> Unit
) : () -> Unit {
  override fun invoke() {
    // Only gameId reaches the callback, never the whole AlarmStatus.
    onAlarmTap.invoke(alarmState.gameId)
  }
}
