/*
 * Function object that composes TeamScheduleContent. It passes on the captured state, the toggle
 * color and all five handlers by name, each one unchanged.
 */
package com.selterex.app.compose.screen.team.schedule

import alarm.AlarmItem
import androidx.compose.runtime.j_2
import kotlin.jvm.internal.Lambda

internal class TeamScheduleBodyContent(
    private val state: TeamScheduleUiState,
    private val toggleColor: Long,
    private val onScroll: (Int) -> Unit,
    private val onScheduleTypeToggle: (Int) -> Unit,
    private val onGameTap: (Int) -> Unit,
    private val onAlarmTap: (AlarmItem) -> Unit,
    private val onDayTap: (List<Int>) -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        // Of the captured values, only changed is altered: its lowest bit is set, so a captured 0
        // arrives as 1 and 2 arrives as 3. The composer is the one supplied at call time.
        TeamScheduleContent(
            state = state,
            toggleColor = toggleColor,
            onScroll = onScroll,
            onScheduleTypeToggle = onScheduleTypeToggle,
            onGameTap = onGameTap,
            onAlarmTap = onAlarmTap,
            onDayTap = onDayTap,
            composer = composer,
            changed = androidx.compose.runtime.p_2.x(0b0001 or changed)
        )
    }
}
