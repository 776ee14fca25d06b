/*
 * A zero-argument tap callback that forwards the captured state's game to onTap.
 */
package com.selterex.app.compose.screen.team.schedule

import kotlin.jvm.internal.Lambda

internal class TeamScheduleGameTapLambda(
    private val onTap: (Any?) -> Unit,
    private val state: TeamScheduleGameState,
) : Lambda(0), () -> Unit {
    override fun invoke() {
        // state.game is read on every tap, not once when the lambda is built.
        onTap(state.game)
    }
}
