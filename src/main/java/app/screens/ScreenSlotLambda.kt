package app.screens

import callbacks.OptionListContent
import callbacks.SelectionCallback

import components.Headers

import composables.ComposableLambdas

import graphics.Shapes

import layout.BoxScope
import layout.RowScope

import material.Menus

import runtime.Composer
import runtime.ComposerValues
import runtime.MutableState
import runtime.RuntimeHelpers

import selectors.OptionSelectors

import states.TeamStatsScreenState

import theme.ThemeColors
import theme.ThemeLocals

import toggles.StateToggle

import ui.Alignments
import ui.EmptyModifier

/**
 * Slot content for the team stats bar. Kind 0 is the header with an optional sub-division
 * drop-down; any other kind is the centered option selector.
 */
class ScreenSlotLambda(
  private val state: TeamStatsScreenState,
  private val onSelect: (Any?) -> Any?,
  private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): Any {
    when (kind) {
      0 -> {
        p1 as RowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          val column = state
          Headers.title(0, composer, null, column.header)

          val subDivisions = column.subDivisions
          // The branches use distinct replace group keys, so their remembered values never mix.
          // The null branch still opens and ends its group.
          if (subDivisions == null) {
            composer.startReplaceGroup(-1521567188)
            composer.end(false)
          } else {
            composer.startReplaceGroup(-1521567187)
            // Remembered values are read in call order: expanded flag, open action, dismiss
            // action. Reordering these reads would hand each call another's stored value.
            var rememberedState = composer.rememberedValue()
            val empty = ComposerValues.EMPTY
            if (rememberedState === empty) {
              // The menu starts closed. The flag is created once and then kept across
              // recompositions.
              rememberedState = RuntimeHelpers.mutableStateOf(false)
              composer.updateRememberedValue(rememberedState)
            }
            val expanded = rememberedState as MutableState
            var onOpen = composer.rememberedValue()
            if (onOpen === empty) {
              // Open and dismiss actions are stored only when the slot is EMPTY. Both capture the
              // same expanded state and are never rebuilt.
              onOpen = StateToggle(expanded, 10)
              composer.updateRememberedValue(onOpen)
            }
            Headers.dropDownToggle(onOpen as () -> Any?, composer, 6)

            val colors = (composer.consume(ThemeLocals.colors) as ThemeColors).menu.background
            val shape = Shapes.rectangle
            val modifier = androidx.compose.foundation.a_2.b(EmptyModifier.INSTANCE, colors, shape)

            val isExpanded = expanded.value as Boolean
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
              onDismiss = StateToggle(expanded, 11)
              composer.updateRememberedValue(onDismiss)
            }
            Menus.dropDownMenu(
              isExpanded,
              onDismiss as () -> Any?,
              modifier,
              0L,
              null,
              null,
              null,
              0L,
              0.0f,
              0.0f,
              ComposableLambdas.remember(
                -463085693,
                OptionListContent(subDivisions, onSelect, expanded, 11),
                composer,
              ),
              composer,
              48,
              2040,
            )
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        val boxScope = p1 as BoxScope
        val composer = p2 as Composer
        var changed = p3 as Int
        // The scope is checked only when the caller left mask 6 empty: 4 marks it changed, 2
        // unchanged.
        if ((changed and 6) == 0) {
          changed = changed or if (composer.changed(boxScope)) 4 else 2
        }
        // 18 is 2+16; only that value under mask 0x13 allows the skip.
        if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
          val modifier =
            androidx.compose.foundation.layout.a_2.j(
              androidx.compose.foundation.layout.a_2.f(
                boxScope.align(EmptyModifier.INSTANCE, Alignments.center),
                0.0f,
                1,
                1,
              ),
              8,
              0.0f,
              2,
            )
          val options = state.options
          val content = onSelect
          // Unlike the drop-down actions, this callback is rebuilt whenever onSelect changes, so a
          // new caller callback takes effect.
          val selectChanged = composer.changed(content)
          var onOptionSelected = composer.rememberedValue()
          if (selectChanged || onOptionSelected === ComposerValues.EMPTY) {
            onOptionSelected = SelectionCallback(10, content)
            composer.updateRememberedValue(onOptionSelected)
          }
          OptionSelectors.selector(
            modifier,
            options,
            onOptionSelected as (Any?) -> Any?,
            true,
            null,
            composer,
            3072,
            16,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
    return Unit
  }
}
