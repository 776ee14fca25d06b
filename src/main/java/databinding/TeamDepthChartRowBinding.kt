package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout team_depth_chart_row, by id (the binding the build would generate for it). */
class TeamDepthChartRowBinding private constructor(
    val root: FrameLayout,
    val image: ImageView,
    val name: TextView,
) {
    companion object {
        /** Binds an inflated team_depth_chart_row layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): TeamDepthChartRowBinding {
            val root = view as FrameLayout
            return TeamDepthChartRowBinding(
                root,
                root.requireViewById<ImageView>(R.id.image),
                root.requireViewById<TextView>(R.id.name),
            )
        }
    }
}
