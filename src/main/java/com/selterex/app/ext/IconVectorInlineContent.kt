/*
 * Inline-content renderer that draws a Material Icon from the captured vector, content description
 * and tint. It redraws unless the change flags and the composer both permit skipping.
 */
package com.selterex.app.ext

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal class IconVectorInlineContent(
  private val icon: ImageVector,
  private val contentDescription: String,
  private val tint: Color,
) : (String, Composer, Int) -> Unit {
  override fun invoke(id: String, composer: Composer, changed: Int) {
    // With the mask 0b1010001, a changed value of 0b0010000 and a skipping composer skip. A
    // changed value of 1 sets bit 0, so the icon is drawn again.
    if ((changed and 0b1010001) != 0b0010000 || !composer.skipping) {
      val content: @Composable () -> Unit = { Icon(icon, contentDescription, tint = tint) }
      @Suppress("UNCHECKED_CAST")
      (content as (Composer, Int) -> Unit).invoke(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
