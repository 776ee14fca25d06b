/*
 * Builds the lazy list content by walking the state's items in order and adding entries by item
 * type. A HeaderItem adds a divider entry plus a sticky header keyed by the item. A DividerItem
 * adds the shared noneRow content, and an InjuryItem adds a keyed row followed by a footer entry.
 * An item of any other type adds nothing.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.b_2

internal class GameInjuryTabLambda41(
    private val state: GameInjuriesState
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        state.items.forEachIndexed { index, item ->
            if (item is HeaderItem) {
                // The index is captured so the divider can tell whether this header is the first
                // item in the list.
                scope.item(
                    content = b_2(267657820, GameInjuryTabLambda4111(index), true)
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.stickyHeader(
                    key = item.key,
                    content = b_2(-795273953, GameInjuryTabLambda4112(item), true)
                        as @Composable LazyItemScope.() -> Unit
                )
            } else if (item is DividerItem) {
                // This entry has no key, so the lazy list places it by position alone.
                scope.item(content = ComposableSingletonsGameInjuryTab.noneRow)
            } else if (item is InjuryItem) {
                scope.item(
                    key = item.key,
                    content = b_2(1596714596, GameInjuryTabLambda4113(item, state), true)
                        as @Composable LazyItemScope.() -> Unit
                )
                // The footer captures the whole state and the index so that, when drawn, it can
                // check which item follows.
                scope.item(
                    content = b_2(-1351855909, GameInjuryTabLambda4114(state, index), true)
                        as @Composable LazyItemScope.() -> Unit
                )
            }
        }
    }
}
