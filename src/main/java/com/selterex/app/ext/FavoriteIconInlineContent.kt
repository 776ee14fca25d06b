package com.selterex.app.ext

import androidx.compose.material.Icon
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.unit.dp

/**
 * Inline-content renderer that draws the favorite icon (the program's star) in the captured tint.
 */
internal class FavoriteIconInlineContent(
  private val tint: Color,
) : (String, Composer, Int) -> Unit {
  override fun invoke(it: String, composer: Composer, changed: Int) {
    // Skip only when the parameters are unchanged and the composer allows skipping
    if ((changed and 0b1010001) != 0b0010000 || !composer.skipping) {
      val content: @Composable () -> Unit = {
        Icon(Icons.Filled.Star, "Favorite", Modifier.padding(horizontal = 1.dp), tint)
      }
      @Suppress("UNCHECKED_CAST")
      (content as (Composer, Int) -> Unit).invoke(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
