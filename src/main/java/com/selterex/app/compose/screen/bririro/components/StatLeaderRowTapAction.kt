/*
 * Binds a row index and its state to a tap callback, so a no-argument click reports the index and
 * the state's type read at tap time.
 */
package com.selterex.app.compose.screen.bririro.components

import com.selterex.app.compose.screen.bririro.StatLeaderRowState

private class StatLeaderRowTapAction(
    private val onRowTap: (Int, Any?) -> Unit,
    private val index: Int,
    private val state: StatLeaderRowState,
) : () -> Unit {
    override fun invoke() {
        onRowTap(index, state.type)
    }
}
