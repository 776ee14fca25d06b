/*
 * Keeps TeamScheduleRightBox's modifier, state, alarm callback and flags, and calls it again with
 * them on invoke.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.runtime.p_2
import androidx.compose.ui.n_2
import kotlin.jvm.internal.Lambda

internal class TeamScheduleRightBoxLambda(
    private val modifier: n_2,
    private val state: TeamScheduleRightBoxState,
    private val onAlarmTap: (Any?) -> Unit,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda(2), (androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.j_2, intValue: Int) {
        // changed gains its lowest bit before p_2.x, so 8 becomes 9. defaultMask is forwarded as
        // captured, and invoke's own Int argument is unused.
        TeamScheduleRightBox(
            modifier,
            state,
            onAlarmTap,
            composer,
            p_2.x(changed or 1),
            defaultMask,
        )
    }
}
