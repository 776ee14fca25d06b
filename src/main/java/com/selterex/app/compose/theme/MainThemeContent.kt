package com.selterex.app.compose.theme

import androidx.compose.runtime.Composer

internal class MainThemeContent(
  private val content: (Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Skip only when the parameters are unchanged and the composer allows skipping
    if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
      // Content receives zero change flags, so it learns nothing about its own parameters.
      content(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
