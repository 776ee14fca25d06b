/*
 * Builds a lazy list from state.items, turning each round header into a sticky header and each
 * pick row into a keyed item that shares one tap callback.
 */
package com.selterex.app.compose.screen.draft

import androidx.compose.foundation.lazy.LazyListScope

private class DraftListContent(
  private val state: DraftUiState,
  private val onPickTapped: (Int) -> Unit,
) : LazyListScope.() -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Items matching neither branch add nothing, and list keys come from header titles and row
    // keys, so all of them must be distinct.
    this.state.items.forEach { item ->
      when (item) {
        is RoundHeaderState -> scope.stickyHeader(key = item.title) {
          RoundHeader(item)
        }

        is PickRowState -> scope.item(key = item.key, contentType = null) {
          PickRow(item, onPickTapped)
        }
      }
    }
  }
}
