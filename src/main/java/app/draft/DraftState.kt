/*
 * Bundles the draft list items, top bar, optional clock, initial scroll index and picking flag.
 */
package app.draft

import kotlinx.collections.immutable.ImmutableList
import app.ui.state.TopBarState

data class DraftState(
    val items: ImmutableList<DraftItem>,
    val topBarState: TopBarState,
    val clock: Clock?,
    val initialScrollIndex: Int,
    val picking: Boolean
)
