/*
 * Keeps every argument of one AlarmIconBase call and repeats that call each time it is invoked
 * with a Composer; the second argument, flags, is ignored.
 */
package com.selterex.app.compose.component.icon

import team.screen.AlarmState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts AlarmIconBase with the captured arguments.
internal class AlarmIconBaseUpdate(
  private val alarmState: AlarmState,
  private val modifier: Modifier,
  private val iconSize: Float,
  private val inTopBar: Boolean,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // The stored changed bits are reused with the lowest bit forced on, so 0xDB0 becomes 0xDB1.
    AlarmIconBase(
      alarmState, modifier, iconSize, inTopBar, onAlarmTap, composerArg as Composer, updateChangedFlags(changed or 1)
    )
  }
}
