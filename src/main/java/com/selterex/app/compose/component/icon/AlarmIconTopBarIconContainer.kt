package com.selterex.app.compose.component.icon

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.theme.LocalAppActionIndication
import team.screen.AlarmState

// Provides the top bar's ripple around the top bar alarm icon.
internal class AlarmIconTopBarIconContainer(
  private val state: AlarmState,
  private val onAlarmTap: (Any?) -> Unit
) : (Any?, Any?, Any?) -> Unit {
  @OptIn(ExperimentalMaterial3Api::class)
  override fun invoke(scope: Any?, composerArg: Any?, flags: Any?) {
    val intValue = flags as Int
    val composer = composerArg as Composer
    // The first argument, scope, is unused. Work is skipped only when flags and 0x51 equal 16 and
    // the composer is skipping.
    if (intValue and 0x51 != 16 || !composer.skipping) {
      // The program's action ripple is provided to the content that draws the icon.
      val body: @Composable () -> Unit = {
        @Suppress("UNCHECKED_CAST")
        CompositionLocalProvider(
          LocalRippleConfiguration provides LocalAppActionIndication.current,
          content = AlarmIconTopBarContent(state, onAlarmTap) as @Composable () -> Unit,
        )
      }
      @Suppress("UNCHECKED_CAST")
      (body as (Composer, Int) -> Unit).invoke(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
