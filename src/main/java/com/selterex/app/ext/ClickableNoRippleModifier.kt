/*
 * Modifier factory that makes an element clickable with no visual indication. It keeps a
 * remembered interaction source and a remembered click handler in nested replaceable groups, so
 * both survive recomposition.
 */
package com.selterex.app.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ClickableNoRippleModifier(
  private val onClick: () -> Unit,
) : (Modifier, Composer, Int) -> Modifier {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
    // Each start group here has its matching end group before the return; an unbalanced pair would
    // corrupt the composer's slot table.
    composer.startReplaceableGroup(-1337269898)

    // Interaction source remembered across recompositions
    composer.startReplaceableGroup(656119473)
    var interactionSource = composer.rememberedValue()
    // Composer.Empty marks a slot that has not been filled yet, so the source is created once, on
    // first composition.
    if (interactionSource === Composer.Empty) {
      interactionSource = MutableInteractionSource()
      composer.updateRememberedValue(interactionSource)
    }
    composer.endReplaceableGroup()

    // Click handler, recreated only when onClick changes
    composer.startReplaceableGroup(656119514)
    val onClickChanged = composer.changed(onClick)
    var clickHandler = composer.rememberedValue()
    // The handler is rebuilt when composer.changed reports a new onClick; otherwise the stored
    // handler is reused.
    if (onClickChanged || clickHandler === Composer.Empty) {
      clickHandler = ClickableNoRippleOnClick(onClick)
      composer.updateRememberedValue(clickHandler)
    }
    composer.endReplaceableGroup()

    // Passing indication = null is what removes the ripple. The casts hold because only these two
    // types are written into these slots.
    val clickable = composed.clickable(
      interactionSource = interactionSource as MutableInteractionSource,
      indication = null,
      onClick = clickHandler as () -> Unit,
    )
    composer.endReplaceableGroup()
    return clickable
  }
}
