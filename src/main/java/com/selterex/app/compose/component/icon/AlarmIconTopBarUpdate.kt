package com.selterex.app.compose.component.icon

import alarm.AlarmStatus
import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2

// Restarts AlarmIconTopBar with the captured arguments.
private class AlarmIconTopBarUpdate(
  private val state: AlarmStatus,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // Identical to AlarmIconTopBarComposable: both set the lowest bit of changed before restarting
    // AlarmIconTopBar.
    AlarmIconTopBar(state, onAlarmTap, composerArg as Composer, p_2.x(changed or 1))
  }
}
