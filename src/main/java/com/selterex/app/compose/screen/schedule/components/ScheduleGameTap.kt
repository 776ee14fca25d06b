/*
 * Binds a (String) callback to the stored state's gameId, read afresh on each invocation.
 */
package com.selterex.app.compose.screen.schedule.components

import com.selterex.app.compose.screen.schedule.ScheduleGameState

private class ScheduleGameTap(
    private val onTap: (String) -> Unit,
    private val state: ScheduleGameState,
) : () -> Unit {
    override fun invoke() = onTap(state.gameId)
}
