/*
 * Fills the week row's seven day children from the week item's map of dates to game lists. Days
 * that have an entry are bound with the tap callbacks, and days without one get showNotDay.
 */
package com.selterex.app.ui.team.schedule

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import util.startOfWeek

class TeamScheduleWeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    fun bindState(state: TeamScheduleAdapter.WeekItem, onGameTap: (Int) -> Unit, onGamesTap: (List<ListItem>) -> Unit) {
        // The walk starts at the start of the week that contains the first key. If days is empty,
        // first() throws.
        var cal = state.days.keys.first().startOfWeek()
        // One child view per day of the week
        for (i in 0..6) {
            // A child that is not a day view is skipped, but the date still advances below so
            // later slots keep their dates.
            val dayView = getChildAt(i) as? TeamScheduleDayView
            if (dayView != null) {
                val dayItems = state.days[cal]
                if (dayItems != null) {
                    dayView.bindDay(cal, dayItems, onGameTap, onGamesTap)
                } else {
                    dayView.showNotDay()
                }
            }
            cal = cal.plusDays(1)
        }
    }
}
