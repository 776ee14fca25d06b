/*
 * Turns a two-argument view-more callback into a no-argument action that passes the footer state's
 * category and statName, read at tap time.
 */
package com.selterex.app.compose.screen.bririro.components

import com.selterex.app.compose.screen.bririro.StatLeaderFooterState

private class StatLeaderFooterTapAction(
    private val onViewMoreTap: (String?, String?) -> Unit,
    private val state: StatLeaderFooterState,
) : () -> Unit {
    override fun invoke() {
        onViewMoreTap(state.category, state.statName)
    }
}
