package com.selterex.app.compose.component.icon

import team.screen.AlarmState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Restarts AlarmIconTopBar with the captured arguments.
private class AlarmIconTopBarComposable(
  private val state: AlarmState,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // Sets the lowest bit of changed before updateChangedFlags. The cast requires a Composer.
    AlarmIconTopBar(state, onAlarmTap, composerArg as Composer, updateChangedFlags(changed or 1))
  }
}
