/*
 * Draws CalendarBar from the list state's calendarBar and the calendar tap callback, using only
 * the Composer in the second argument; the first and third arguments are ignored.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.bar.CalendarBar

class HeaderAnimationLambda(
    private val state: ScheduleListState,
    private val onCalendarTap: (Int) -> Unit
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer: Composer = p2 as Composer
        CalendarBar(state.calendarBar, onCalendarTap, composer, 0)
        return Unit
    }
}
