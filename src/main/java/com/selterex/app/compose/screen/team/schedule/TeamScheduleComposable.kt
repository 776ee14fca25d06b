/*
 * Function object that calls TeamSchedule again with the captured modifier, state and four
 * handlers. It uses the composer supplied when it is invoked.
 */
package com.selterex.app.compose.screen.team.schedule

import alarm.AlarmItem
import androidx.compose.runtime.j_2
import kotlin.jvm.internal.Lambda

internal class TeamScheduleComposable(
    private val modifier: androidx.compose.ui.n_2,
    private val state: TeamScheduleUiState,
    private val onScroll: (Int) -> Unit,
    private val onGameTap: (Int) -> Unit,
    private val onDayTap: (List<Int>) -> Unit,
    private val onAlarmTap: (AlarmItem) -> Unit,
    private val changed: Int,
    private val defaults: Int
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {

    override fun invoke(composer: j_2, flags: Int) {
        // changed has its lowest bit forced on, so 8 becomes 9, while defaults is forwarded
        // exactly as captured, as defaultsValue.
        TeamSchedule(
            modifier = modifier,
            state = state,
            onScroll = onScroll,
            onGameTap = onGameTap,
            onDayTap = onDayTap,
            onAlarmTap = onAlarmTap,
            composer = composer,
            changed = androidx.compose.runtime.p_2.x(0b0001 or changed),
            defaultsValue = defaults
        )
    }
}
