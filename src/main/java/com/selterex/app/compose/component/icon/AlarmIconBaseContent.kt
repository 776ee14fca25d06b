package com.selterex.app.compose.component.icon

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.AlarmOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.theme.AppThemeLocal
import team.screen.AlarmState

// Draws the alarm icon; the tint depends on state and placement.
internal class AlarmIconBaseContent(
  private val iconSize: Float,
  private val alarmState: AlarmState,
  private val inTopBar: Boolean
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    val composer = composerArg as Composer
    // Drawing is skipped only when flags and 0xB equal 2 and the composer is skipping.
    if ((flags as Int) and 0xB != 2 || !composer.skipping) {
      val modifier = Modifier.size(iconSize.dp)
      // The library's Filled.AlarmOn / Filled.Alarm vectors (24 by 24 viewport; the library
      // builds each once and caches it).
      val icon = if (alarmState.enabled) Icons.Filled.AlarmOn else Icons.Filled.Alarm
      val body: @Composable () -> Unit = {
        // Tint has four cases: active or inactive, each in or out of the top bar.
        val palette = AppThemeLocal.current.palette
        val tint = if (alarmState.enabled) {
          if (inTopBar) palette.onTopBar else palette.accent
        } else if (inTopBar) {
          palette.onTopBarMuted
        } else {
          // Off the top bar, the inactive tint is a fixed literal chosen by dark mode, not a
          // palette entry.
          Color(if (palette.mode.isDark) 4289967027L else 4287730065L)
        }
        // The content description follows the same flag that picks the icon and the tint.
        Icon(
          icon,
          stringResource(
            if (alarmState.enabled) com.sports.schedules.football.ncaa.R.string.alarm_cd_active
            else com.sports.schedules.football.ncaa.R.string.alarm_cd_inactive
          ),
          modifier,
          tint,
        )
      }
      @Suppress("UNCHECKED_CAST")
      (body as (Composer, Int) -> Unit).invoke(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
