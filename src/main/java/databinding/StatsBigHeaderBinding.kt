package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout stats_big_header, by id (the binding the build would generate for it). */
class StatsBigHeaderBinding private constructor(
    val root: FrameLayout,
    val labelText: TextView,
) {
    companion object {
        /** Binds an inflated stats_big_header layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): StatsBigHeaderBinding {
            val root = view as FrameLayout
            return StatsBigHeaderBinding(root, root.requiredView(R.id.labelText))
        }
    }
}
