/*
 * Fills two slots of the team stats header, with kind choosing the slot. Kind 0 draws the header
 * title and, only when sub-divisions exist, a toggle that opens a dropdown of them. The dropdown's
 * open state lives in a remembered MutableState that both the open and dismiss callbacks flip. Any
 * other kind draws a centred SegmentedButton over the state's options, and its callback is rebuilt
 * whenever onSelect changes. Both branches skip their body when the composer reports nothing to
 * redo.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import app.ui.theme.AppColors
import app.ui.theme.LocalAppColors

import callbacks.OptionListContent
import callbacks.SelectionCallback

import com.selterex.app.compose.component.segmentedbutton.SegmentedButton

import components.Headers

import states.TeamStatsScreenState

import toggles.StateToggle

class ScreenSlotLambda(
  private val state: TeamStatsScreenState,
  private val onSelect: (Any?) -> Any?,
  private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
  @OptIn(InternalComposeApi::class)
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
        // The low bits of changed go to shouldExecute. When it declines, the whole slot is skipped
        // to its group end and nothing below is recomposed.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val column = state
          Headers.title(0, composer, null, column.header)

          val subDivisions = column.subDivisions
          // The two branches open replace groups with different keys, so switching between "no
          // sub-divisions" and "has sub-divisions" swaps the group instead of reusing the other
          // branch's slots.
          if (subDivisions == null) {
            composer.startReplaceGroup(-1521567188)
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(-1521567187)
            // Remembered slots are read by position. The expanded state, then the open callback,
            // then the dismiss callback must keep this order, or each read would return another
            // slot's object. Each is created only when the slot still holds Composer.Empty, so on
            // first composition the menu starts closed.
            var rememberedState = composer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedState === empty) {
              rememberedState = mutableStateOf(false)
              composer.updateRememberedValue(rememberedState)
            }
            val expanded = rememberedState as MutableState<Boolean>
            var onOpen = composer.rememberedValue()
            if (onOpen === empty) {
              // Open and dismiss both wrap the same expanded state, so they stay in sync with each
              // other and with the menu.
              onOpen = StateToggle(expanded, 10)
              composer.updateRememberedValue(onOpen)
            }
            Headers.dropDownToggle(onOpen as () -> Any?, composer, 6)

            val colors = (composer.consume(LocalAppColors) as AppColors).menu.background
            val shape = RectangleShape
            val modifier = Modifier.background(colors, shape)

            // Reading the state here, during composition, is what lets a toggle of expanded redraw
            // the menu open or closed.
            val isExpanded = expanded.value as Boolean
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
              onDismiss = StateToggle(expanded, 11)
              composer.updateRememberedValue(onDismiss)
            }
            // The menu rows get the sub-divisions, onSelect and the same expanded state, so
            // choosing a row can report the selection and close the menu.
            val menuContent =
              composableLambda(
                composer,
                -463085693,
                true,
                OptionListContent(subDivisions, onSelect, expanded, 11),
              )
            val menu: @Composable () -> Unit = {
              DropdownMenu(isExpanded, onDismiss as () -> Unit, modifier) { menuContent(this, currentComposer, 0) }
            }
            (menu as (Composer, Int) -> Unit).invoke(composer, 0)
            composer.endReplaceGroup()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        val boxScope = p1 as BoxScope
        val composer = p2 as Composer
        var changed = p3 as Int
        // When the caller has not fixed the box-scope bits, the composer is asked: 4 means the
        // scope changed and 2 means it is the same. That answer then feeds the skip check below.
        if ((changed and 6) == 0) {
          changed = changed or if (composer.changed(boxScope)) 4 else 2
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          val modifier =
            with(boxScope) { Modifier.align(Alignment.Center) }.fillMaxWidth().padding(horizontal = 8.dp)
          val options = state.options
          val content = onSelect
          // The selection callback is rebuilt when onSelect differs from last time, not only on
          // first composition. Otherwise a stale handler would keep receiving taps.
          val selectChanged = composer.changed(content)
          var onOptionSelected = composer.rememberedValue()
          if (selectChanged || onOptionSelected === Composer.Empty) {
            onOptionSelected = SelectionCallback(10, content)
            composer.updateRememberedValue(onOptionSelected)
          }
          SegmentedButton(
            modifier,
            options,
            onOptionSelected as (Int) -> Unit,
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
