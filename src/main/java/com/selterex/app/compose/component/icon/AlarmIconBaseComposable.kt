package com.selterex.app.compose.component.icon

import alarm.AlarmStatus
import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier

// Restarts AlarmIconBase with the captured arguments.
private class AlarmIconBaseComposable(
  private val alarmState: AlarmStatus,
  private val modifier: Modifier,
  private val iconSize: Float,
  private val inTopBar: Boolean,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // Sets the lowest bit of changed before p_2.x, and the composer argument must be a Composer or
    // the cast throws.
    AlarmIconBase(
      alarmState, modifier, iconSize, inTopBar, onAlarmTap, composerArg as Composer, p_2.x(changed or 1)
    )
  }
}
