package databinding

import android.view.View
import android.widget.TextView
import android.widget.LinearLayout
import com.sports.schedules.football.ncaa.R

/** The views of layout bye_teams, by id (the binding the build would generate for it). */
class ByeTeamsBinding private constructor(
    val root: LinearLayout,
    val byeText: TextView,
) {
    companion object {
        /** Binds an inflated bye_teams layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): ByeTeamsBinding {
            val root = view as LinearLayout
            return ByeTeamsBinding(root, root.requireViewById<TextView>(R.id.byeText))
        }
    }
}
