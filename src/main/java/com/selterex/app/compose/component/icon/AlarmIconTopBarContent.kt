package com.selterex.app.compose.component.icon

import alarm.AlarmStatus
import androidx.compose.runtime.n_2
import androidx.compose.ui.Modifier

// Shows the alarm icon at top bar size.
private class AlarmIconTopBarContent(
  private val state: AlarmStatus,
  private val onAlarmTap: (Any?) -> Unit
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    val composer = composerArg as n_2
    if ((flags as Int) and 0xB != 2 || !composer.B()) {
      // Top bar placement is fixed here. Size 26 and inTopBar true make the tint come from the
      // onTopBar palette entries.
      AlarmIconBase(
        alarmState = state,
        modifier = Modifier,
        iconSize = 26f,
        inTopBar = true,
        onAlarmTap = onAlarmTap,
        composer,
        0xDB0
      )
    } else {
      composer.P()
    }
  }
}
