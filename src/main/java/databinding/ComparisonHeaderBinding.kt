/*
 * Holds typed references to a comparison header's stat label and its away and home name texts.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout/comparison_header, bound on the view that holds them. */
class ComparisonHeaderBinding private constructor(
    val root: View,
    val comparisonStatLabel: TextView,
    val comparisonAwayName: TextView,
    val comparisonHomeName: TextView,
) {
    companion object {
        /**
         * A missing child fails bind at once, with an error naming its resource id; root is taken
         * uncast.
         */
        @JvmStatic
        fun bind(root: View): ComparisonHeaderBinding = ComparisonHeaderBinding(
            root,
            root.requiredView(R.id.comparison_stat_label),
            root.requiredView(R.id.comparison_away_name),
            root.requiredView(R.id.comparison_home_name),
        )
    }
}
