package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.sports.schedules.football.ncaa.R

/** The views of layout team_schedule_calendar_header, by id (the binding the build would generate for it). */
class TeamScheduleCalendarHeaderBinding private constructor(
    val root: LinearLayoutCompat,
    val monthTextView: TextView,
) {
    companion object {
        /** Binds an inflated team_schedule_calendar_header layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): TeamScheduleCalendarHeaderBinding {
            val root = view as LinearLayoutCompat
            return TeamScheduleCalendarHeaderBinding(root, root.requireViewById<TextView>(R.id.month_text_view))
        }
    }
}
