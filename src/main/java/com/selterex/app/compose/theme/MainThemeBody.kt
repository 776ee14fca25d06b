/*
 * Composable body that provides AppThemeLocal, built from the theme state, and the ripple theme
 * from that state to its content. The content runs through MainThemeContent inside that provider,
 * and the body recomposes unless the change flags and the composer both allow skipping.
 */
package com.selterex.app.compose.theme

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider

import themes.ThemeState

internal class MainThemeBody(
  private val themeState: ThemeState,
  private val content: (Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // With the mask 0b1011, a changed value of 0b0010 and a skipping composer jump to the group
    // end. A changed value of 0 masks to 0, so the providers run.
    if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
      CompositionLocalProvider(
        arrayOf(
          AppThemeLocal provides AppThemeColors(themeState),
          LocalRippleTheme provides themeState.rippleTheme,
        ),
        kotlin.jvm.internal.i_2.q(
          composer,
          -404414139,
          MainThemeContent(content),
        ),
        composer,
        56,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
