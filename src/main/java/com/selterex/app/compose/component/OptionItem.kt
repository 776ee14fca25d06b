/*
 * Builds the lazy-list content for one option row, marking the row selected when its index equals
 * the state's selectedIndex and reporting a tap as onSelection(index).
 */
package com.selterex.app.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Lambda for individual options.
 * Uses [OptionClick] as the remembered click action.
 */
internal class OptionItem(
  private val onSelection: (Int) -> Unit,
  private val index: Int,
  private val option: BottomSheetSelectorState.Option,
  private val state: BottomSheetSelectorState
) {
  /**
   * clip comes before clickable so the press indication follows the rounded shape, and the padding
   * lies inside the clickable area; remember keeps one OptionClick as long as onSelection and
   * index stay the same.
   */
  val content: @Composable LazyItemScope.() -> Unit = {
    val itemModifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
    val optionClick = remember(onSelection, index) { OptionClick(index, onSelection) }
    OptionRow(
      modifier = itemModifier.clickable(onClick = optionClick).padding(vertical = 10.dp),
      option = option,
      selected = index == state.selectedIndex
    )
  }
}
