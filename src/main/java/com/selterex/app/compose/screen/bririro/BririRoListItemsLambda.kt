/*
 * Turns a mixed list of state objects into lazy list entries, in list order. Each known state type
 * gets a keyed item whose content is one of the per-type lambdas. Headers and rows may add unkeyed
 * divider items after them. The stickyHeaders flag chooses sticky or plain headers, and
 * showingImage and the tap callbacks are passed on to the entries.
 */
package com.selterex.app.compose.screen.bririro

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.collections.immutable.ImmutableList

internal class BririRoListItemsLambda(private val items: ImmutableList<*>, private val stickyHeaders: Boolean, private val showingImage: Boolean, private val onViewMoreTap: (teamId: Int, type: BririRoState.Item.Type) -> Unit, private val onRowTap: (teamId: Int, playerId: Int) -> Unit) : Function1<LazyListScope, Unit> {
  override fun invoke(p1: LazyListScope) {
    // The index is needed only to look ahead at the next element for the row divider.
    items.forEachIndexed { i, item ->
      when (item) {
        is StatLeaderBigHeaderState -> {
          p1.item (key = item.key, contentType = "big-header", content = composableLambdaInstance(-788450493, true, BririRoListBigHeaderLambda(item)))
        }
        is StatLeaderHeaderState -> {
          if (stickyHeaders) {
            // Sticky and plain headers use different content types, so the list does not reuse one
            // kind of entry for the other.
            p1.stickyHeader (key = item.key, contentType = "sticky-header", content = composableLambdaInstance(31237084, true, BririRoListStickyHeaderLambda(item, showingImage)))
          } else {
            p1.item (key = item.key, contentType = "header", content = composableLambdaInstance(2108450774, true, BririRoListHeaderLambda(item, showingImage)))
          }
          p1.item (contentType = "divider-dark") {
            DividerDark()
          }
        }
        is StatLeaderFooterState -> {
          p1.item (key = item.key, contentType = "footer", content = composableLambdaInstance(-1089553349, true, BririRoListFooterLambda(item, onViewMoreTap)))
        }
        is StatLeaderRowState -> {
          p1.item (key = item.key, contentType = "row", content = composableLambdaInstance(739652988, true, BririRoListRowLambda(item, showingImage, onRowTap)))
          // Divider only between two consecutive rows
          if (items.getOrNull(i + 1) is StatLeaderRowState) {
            p1.item (contentType = "divider") {
              Divider()
            }
          }
        }
        else -> {}
      }
    }
  }
}
