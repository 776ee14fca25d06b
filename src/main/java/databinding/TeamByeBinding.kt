package databinding

import android.view.View
import android.widget.TextView
import android.widget.FrameLayout
import com.sports.schedules.football.ncaa.R

/** The views of layout team_bye, by id (the binding the build would generate for it). */
class TeamByeBinding private constructor(
    val root: FrameLayout,
    val weekTextView: TextView,
) {
    companion object {
        /** Binds an inflated team_bye layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): TeamByeBinding {
            val root = view as FrameLayout
            return TeamByeBinding(root, root.requireViewById<TextView>(R.id.weekTextView))
        }
    }
}
