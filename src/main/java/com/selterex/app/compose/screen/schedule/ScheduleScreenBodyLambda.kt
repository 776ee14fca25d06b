/*
 * Calls ScheduleContent again with the exact arguments it captured, ignoring its second argument;
 * only the Composer is new on each call.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.geometry.Offset
import com.selterex.app.compose.model.AlarmState

class ScheduleScreenBodyLambda(
    private val state: ScheduleListState,
    private val calendarCollapsed: Boolean,
    private val onGameTap: (Int) -> Unit,
    private val onAlarmTap: (AlarmState.Key) -> Unit,
    private val onCalendarTap: (Int) -> Unit,
    private val onTeamFavoritesBannerTap: (Boolean) -> Unit,
    private val onClearFiltersTap: () -> Unit,
    private val onScroll: (Offset, Boolean, Int) -> Unit,
    private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer
        // The lowest bit of the captured flags is set with changed or 1, so 4 becomes 5, before
        // updateChangedFlags processes them.
        ScheduleContent(
            state,
            calendarCollapsed,
            onGameTap,
            onAlarmTap,
            onCalendarTap,
            onTeamFavoritesBannerTap,
            onClearFiltersTap,
            onScroll,
            composer,
            updateChangedFlags(changed or 1)
        )
        return Unit
    }
}
