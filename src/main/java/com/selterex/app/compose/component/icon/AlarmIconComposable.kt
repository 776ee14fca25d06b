package com.selterex.app.compose.component.icon

import alarm.AlarmStatus
import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier

// Restarts AlarmIcon with the captured arguments.
private class AlarmIconComposable(
  private val modifier: Modifier,
  private val iconSize: Float,
  private val state: AlarmStatus,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int,
  private val defaults: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // changed or 1 always sets the lowest bit before p_2.x; a composer argument that isn't a
    // Composer fails the cast.
    AlarmIcon(
      modifier, iconSize, state, onAlarmTap, composerArg as Composer, p_2.x(changed or 1), defaults
    )
  }
}
