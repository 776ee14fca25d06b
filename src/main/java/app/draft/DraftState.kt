package app.draft

import team.screen.ConnectivityState

/**
 * clock may be null; initialScrollIndex positions the list when first shown.
 */
data class DraftState(
    val items: Ob.b_2,
    val topBarState: ConnectivityState,
    val clock: Clock?,
    val initialScrollIndex: Int,
    val picking: Boolean
)
