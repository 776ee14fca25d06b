/*
 * Keeps the state, callback and changed bits of one AlarmIconTopBar call and repeats it on invoke,
 * ignoring the flags argument.
 */
package com.selterex.app.compose.component.icon

import team.screen.AlarmState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Restarts AlarmIconTopBar with the captured arguments.
internal class AlarmIconTopBarUpdate(
  private val state: AlarmState,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // The lowest bit is forced on, so changed 0 becomes 1.
    AlarmIconTopBar(state, onAlarmTap, composerArg as Composer, updateChangedFlags(changed or 1))
  }
}
