package com.selterex.app.compose.component.icon

import alarm.AlarmStatus
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p_2
import com.selterex.app.compose.theme.AppThemeLocal

// Provides the theme's ripple around the top bar alarm icon.
private class AlarmIconTopBarIconContainer(
  private val state: AlarmStatus,
  private val onAlarmTap: (Any?) -> Unit
) : (Any?, Any?, Any?) -> Unit {
  override fun invoke(scope: Any?, composerArg: Any?, flags: Any?) {
    val intValue = flags as Int
    val composer = composerArg as n_2
    // The first argument, scope, is unused. Work is skipped only when flags and 0x51 equal 16 and
    // composer.B() is true.
    if (intValue and 0x51 != 16 || !composer.B()) {
      // The ripple theme read from AppThemeLocal is provided to the content that draws the icon.
      p_2.a(
        androidx.compose.material.ripple.o_2.a
          .b(composer.m(AppThemeLocal.rippleTheme)),
        kotlin.jvm.internal.i_2.q(composer, -1025519693, AlarmIconTopBarContent(state, onAlarmTap)),
        composer,
        56
      )
    } else {
      composer.P()
    }
  }
}
