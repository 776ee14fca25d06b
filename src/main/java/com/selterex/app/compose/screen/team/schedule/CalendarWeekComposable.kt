/*
 * Calls CalendarWeek again with the captured week item and tap handler. The changed value it
 * passes always has its lowest bit set, so a captured 0 arrives as 1 and 6 arrives as 7.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.runtime.j_2
import kotlin.jvm.internal.Lambda

internal class CalendarWeekComposable(
    private val state: CalendarWeekItem,
    private val onDayTap: (List<Int>) -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        CalendarWeek(state, onDayTap, composer, androidx.compose.runtime.p_2.x(0b0001 or changed))
    }
}
