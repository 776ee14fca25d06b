package com.selterex.app.compose.component.icon

import alarm.AlarmStatus
import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2

// Restarts AlarmIconTopBar with the captured arguments.
private class AlarmIconTopBarComposable(
  private val state: AlarmStatus,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // Sets the lowest bit of changed before p_2.x. The cast requires a Composer.
    AlarmIconTopBar(state, onAlarmTap, composerArg as Composer, p_2.x(changed or 1))
  }
}
