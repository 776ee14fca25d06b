/*
 * Restart lambda that reruns MainTheme with the stored theme state, content and change flags.
 */
package com.selterex.app.compose.theme

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import themes.ThemeState

internal class MainThemeRecompose(
  private val themeState: ThemeState,
  private val content: (Composer, Int) -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, recompose: Int) {
    // Setting bit 0 with "changed or 1" turns 0b0100 into 0b0101, and updateChangedFlags then
    // receives that value.
    MainTheme(
      themeState,
      content,
      composer,
      updateChangedFlags(changed or 1),
    )
  }
}
