/*
 * Draws the top bar alarm icon by calling AlarmIconBase at size 26 with inTopBar set and the same
 * tap callback, unless the composer lets this group be skipped.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import team.screen.AlarmState

// Shows the alarm icon at top bar size.
internal class AlarmIconTopBarContent(
  private val state: AlarmState,
  private val onAlarmTap: (Any?) -> Unit
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    val composer = composerArg as Composer
    // The group is skipped only when flags and 0xB equal 2 (for example, flags 2 or 6) and the
    // composer is skipping; flags 3 still draws.
    if ((flags as Int) and 0xB != 2 || !composer.skipping) {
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
      composer.skipToGroupEnd()
    }
  }
}
