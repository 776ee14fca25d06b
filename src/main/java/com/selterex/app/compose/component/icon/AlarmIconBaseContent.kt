package com.selterex.app.compose.component.icon

import alarm.AlarmStatus
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material3.s_2
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.p0_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.vector.e_2
import androidx.compose.ui.graphics.vector.f_2
import androidx.compose.ui.graphics.z_2
import com.google.android.play.core.appupdate.b_2
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import h6.w

// Draws the alarm icon; the vectors are built once and cached, the tint depends on state and placement.
private class AlarmIconBaseContent(
  private val iconSize: Float,
  private val alarmState: AlarmStatus,
  private val inTopBar: Boolean
) : (Any?, Any?) -> Unit {
  override fun invoke(composerArg: Any?, flags: Any?) {
    val composer = composerArg as n_2
    // Drawing is skipped only when flags and 0xB equal 2 and composer.B() is true; in that case
    // P() runs instead.
    if ((flags as Int) and 0xB != 2 || !composer.B()) {
      val modifier = w0_2.h(Modifier, iconSize)
      var icon: f_2?
      if (alarmState.isActive) {
        // A null w.a means the vector is not built yet. It is built once, stored, and reused by
        // later draws.
        icon = w.a
        if (icon == null) {
          // Both vectors use a 24 by 24 viewport, so the path coordinates below are in those
          // units.
          val builder = e_2("Filled.AlarmOn", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
          val fill = p0_2(r_2.b)
          val path = androidx.appcompat.app.p0_2(7)
          path.B(22.0f, 5.72f)
          path.A(-4.6f, -3.86f)
          path.A(-1.29f, 1.53f)
          path.A(4.6f, 3.86f)
          path.z(22.0f, 5.72f)
          path.u()
          path.B(7.88f, 3.39f)
          path.z(6.6f, 1.86f)
          path.z(2.0f, 5.71f)
          path.A(1.29f, 1.53f)
          path.A(4.59f, -3.85f)
          path.u()
          path.B(12.0f, 4.0f)
          // This ring has radius 9 around (12, 13), from the start at (12, 4). The inner ring at
          // 115 has radius 7, giving a 2-unit band.
          path.w(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
          path.E(4.02f, 9.0f, 9.0f, 9.0f)
          path.w(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
          path.E(-4.03f, -9.0f, -9.0f, -9.0f)
          path.u()
          path.B(12.0f, 20.0f)
          path.w(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
          path.E(3.13f, -7.0f, 7.0f, -7.0f)
          path.E(7.0f, 3.13f, 7.0f, 7.0f)
          path.E(-3.13f, 7.0f, -7.0f, 7.0f)
          path.u()
          path.B(10.54f, 14.53f)
          path.z(8.41f, 12.4f)
          path.A(-1.06f, 1.06f)
          path.A(3.18f, 3.18f)
          path.A(6.0f, -6.0f)
          path.A(-1.06f, -1.06f)
          path.A(-4.93f, 4.95f)
          path.u()
          e_2.a(builder, path.b, fill)
          icon = builder.b()
          w.a = icon
        }
      } else {
        // Same lazy cache as the active icon, but kept in b_2.b. The two icons never share a
        // cached value.
        icon = b_2.b
        if (icon == null) {
          val builder = e_2("Filled.Alarm", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
          val fill = p0_2(r_2.b)
          val path = androidx.appcompat.app.p0_2(7)
          path.B(22.0f, 5.72f)
          path.A(-4.6f, -3.86f)
          path.A(-1.29f, 1.53f)
          path.A(4.6f, 3.86f)
          path.z(22.0f, 5.72f)
          path.u()
          path.B(7.88f, 3.39f)
          path.z(6.6f, 1.86f)
          path.z(2.0f, 5.71f)
          path.A(1.29f, 1.53f)
          path.A(4.59f, -3.85f)
          path.u()
          path.B(12.5f, 8.0f)
          path.z(11.0f, 8.0f)
          path.G(6.0f)
          path.A(4.75f, 2.85f)
          path.A(0.75f, -1.23f)
          path.A(-4.0f, -2.37f)
          path.z(12.5f, 8.0f)
          path.u()
          path.B(12.0f, 4.0f)
          path.w(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
          path.E(4.02f, 9.0f, 9.0f, 9.0f)
          path.w(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
          path.E(-4.03f, -9.0f, -9.0f, -9.0f)
          path.u()
          path.B(12.0f, 20.0f)
          path.w(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
          path.E(3.13f, -7.0f, 7.0f, -7.0f)
          path.E(7.0f, 3.13f, 7.0f, 7.0f)
          path.E(-3.13f, 7.0f, -7.0f, 7.0f)
          path.u()
          e_2.a(builder, path.b, fill)
          icon = builder.b()
          b_2.b = icon
        }
      }
      // Tint has four cases: active or inactive, each in or out of the top bar.
      val tint: Long
      if (alarmState.isActive) {
        // Every branch calls U twice and t(false) twice. Keep these paired when adding or removing
        // a case.
        composer.U(2056421612)
        if (inTopBar) {
          composer.U(2056421651)
          tint = (composer.m(AppThemeLocal.colors) as AppThemeColors).palette.onTopBar
        } else {
          composer.U(2056421692)
          tint = (composer.m(AppThemeLocal.colors) as AppThemeColors).palette.accent
        }
        composer.t(false)
        composer.t(false)
      } else {
        composer.U(2056421728)
        if (inTopBar) {
          composer.U(2056421767)
          tint = (composer.m(AppThemeLocal.colors) as AppThemeColors).palette.onTopBarMuted
        } else {
          composer.U(2056421816)
          // Off the top bar, the inactive tint is a fixed literal chosen by dark mode, not a
          // palette entry.
          tint = z_2.c(
            if ((composer.m(AppThemeLocal.colors) as AppThemeColors).palette.mode.isDark) 4289967027L
            else 4287730065L
          )
        }
        composer.t(false)
        composer.t(false)
      }
      // The content description follows isActive, the same flag that picks the icon and the tint.
      s_2.a(
        icon,
        g_2.u(
          if (alarmState.isActive) com.sports.schedules.football.ncaa.R.string.alarm_cd_active
          else com.sports.schedules.football.ncaa.R.string.alarm_cd_inactive, composer
        ),
        modifier,
        tint,
        composer,
        0,
        0
      )
    } else {
      composer.P()
    }
  }
}
