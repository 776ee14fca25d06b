package com.selterex.app.compose.component.icon

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.compose.component.topbar.component.TopBarButtons
import team.screen.AlarmState

// The alarm button in the form its restart lambdas call it (lowered: composer and flags last).
// Its state is the program's bell state (team.screen.AlarmState: key, enabled).

/** The alarm button: a tap passes the alarm's key to [onAlarmTap]. */
@Suppress("UNCHECKED_CAST")
fun AlarmIconBase(
  alarmState: AlarmState,
  modifier: Modifier,
  iconSize: Float,
  inTopBar: Boolean,
  onAlarmTap: (Any?) -> Unit,
  composer: Composer,
  changed: Int,
) {
  val c = composer.startRestartGroup(-1130373384)
  val body: @Composable () -> Unit = {
    IconButton(
      onClick = AlarmIconBaseTapHandler(alarmState, onAlarmTap),
      modifier = modifier,
      content = AlarmIconBaseContent(iconSize, alarmState, inTopBar) as @Composable () -> Unit,
    )
  }
  (body as (Composer, Int) -> Unit).invoke(c, 0)
  c.endRestartGroup()?.updateScope(AlarmIconBaseUpdate(alarmState, modifier, iconSize, inTopBar, onAlarmTap, changed))
}

/** The alarm button outside the top bar. Default bit 0x1 = modifier. */
fun AlarmIcon(
  modifier: Modifier?,
  iconSize: Float,
  state: AlarmState,
  onAlarmTap: (Any?) -> Unit,
  composer: Composer,
  changed: Int,
  defaults: Int,
) {
  val c = composer.startRestartGroup(1571404446)
  val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
  AlarmIconBase(state, m, iconSize, false, onAlarmTap, c, 0)
  c.endRestartGroup()?.updateScope(AlarmIconComposable(m, iconSize, state, onAlarmTap, changed, defaults))
}

/** The alarm button in an action slot of the top bar. */
fun AlarmIconTopBar(state: AlarmState, onAlarmTap: (Any?) -> Unit, composer: Composer, changed: Int) {
  val c = composer.startRestartGroup(-512043658)
  TopBarButtons.TopBarIconContainer(AlarmIconTopBarIconContainer(state, onAlarmTap), c, 0)
  c.endRestartGroup()?.updateScope(AlarmIconTopBarUpdate(state, onAlarmTap, changed))
}
