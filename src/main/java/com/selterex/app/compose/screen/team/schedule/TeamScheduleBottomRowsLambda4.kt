/*
 * Calls TeamScheduleBottomRows again from captured state. The changed value is ORed with 1 and run
 * through p_2.x, and the Int that invoke receives is not used.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.runtime.p_2
import kotlin.jvm.internal.Lambda

internal class TeamScheduleBottomRowsLambda4(
    private val state: TeamScheduleBottomRowsState,
    private val changed: Int,
) : Lambda(2), (androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.j_2, intValue: Int) {
        TeamScheduleBottomRows(state, composer, p_2.x(changed or 1))
    }
}
