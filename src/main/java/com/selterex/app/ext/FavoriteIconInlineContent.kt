package com.selterex.app.ext

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import icons.AppIcons

/**
 * Inline-content renderer that draws the favorite icon in the captured tint.
 */
internal class FavoriteIconInlineContent(
  private val tint: Color,
) : (String, Composer, Int) -> Unit {
  override fun invoke(it: String, composer: Composer, changed: Int) {
    // Skip only when the parameters are unchanged and the composer allows skipping
    if ((changed and 0b1010001) != 0b0010000 || !composer.skipping) {
      Icon(
        AppIcons.favorite(),
        "Favorite",
        androidx.compose.foundation.layout.a_2.m(Modifier, 1f, 0f, 2),
        tint,
        composer,
        432,
        0,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
