package com.selterex.app.compose.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope

/**
 * The lazy column content: a sticky title header, a leading item, one item per option
 * and a trailing item.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class SelectorListContent(
  private val state: BottomSheetSelectorState,
  private val onSelection: (Int) -> Unit
) : Function1<LazyListScope, Unit> {
  /**
   * The order is fixed: the header, the leading item, the options in list order, then the trailing
   * item. Empty options leave only the header, leading and trailing items.
   */
  override fun invoke(scope: LazyListScope) {
    val header = SelectorHeader(state).content
    scope.stickyHeader { header() }
    scope.item(content = BottomSheetSelectorComposables.leadingItem)
    // Each row gets its list index, which is the value later passed to onSelection.
    state.options.forEachIndexed { index, option ->
      scope.item(content = OptionItem(onSelection, index, option, state).content)
    }
    scope.item(content = BottomSheetSelectorComposables.trailingItem)
  }
}
