package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.sports.schedules.football.ncaa.R

/** The views of layout team_roster_header, by id (the binding the build would generate for it). */
class TeamRosterHeaderBinding private constructor(
    val root: LinearLayoutCompat,
    val jersey: TextView,
) {
    companion object {
        /** Binds an inflated team_roster_header layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): TeamRosterHeaderBinding {
            val root = view as LinearLayoutCompat
            return TeamRosterHeaderBinding(root, root.requireViewById<TextView>(R.id.jersey))
        }
    }
}
