package com.selterex.app.compose.component.icon

import team.screen.AlarmState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts AlarmIcon with the captured arguments.
internal class AlarmIconComposable(
  private val modifier: Modifier,
  private val iconSize: Float,
  private val state: AlarmState,
  private val onAlarmTap: (Any?) -> Unit,
  private val changed: Int,
  private val defaults: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    // changed or 1 always sets the lowest bit before updateChangedFlags; a composer argument that isn't a
    // Composer fails the cast.
    AlarmIcon(
      modifier, iconSize, state, onAlarmTap, composerArg as Composer, updateChangedFlags(changed or 1), defaults
    )
  }
}
