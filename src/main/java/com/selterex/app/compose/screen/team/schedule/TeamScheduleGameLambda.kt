/*
 * Holds every argument TeamScheduleGame needs and, when invoked with a composer, calls it again
 * with those arguments in the same order.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.runtime.p_2
import androidx.compose.ui.n_2
import kotlin.jvm.internal.Lambda

internal class TeamScheduleGameLambda(
    private val modifier: n_2,
    private val state: TeamScheduleGameState,
    private val includeSpacer: Boolean,
    private val onTap: (Any?) -> Unit,
    private val onAlarmTap: (Any?) -> Unit,
    private val rightBoxWidth: Float,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda(2), (androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.j_2, intValue: Int) {
        // changed is ORed with 1 before p_2.x, so 6 becomes 7 and 7 stays 7. defaultMask is
        // forwarded exactly as captured, and invoke's Int argument is ignored.
        TeamScheduleGame(
            modifier,
            state,
            includeSpacer,
            onTap,
            onAlarmTap,
            rightBoxWidth,
            composer,
            p_2.x(changed or 1),
            defaultMask,
        )
    }
}
