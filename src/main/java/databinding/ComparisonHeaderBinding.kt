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
        @JvmStatic
        fun bind(root: View): ComparisonHeaderBinding = ComparisonHeaderBinding(
            root,
            root.required(R.id.comparison_stat_label, "comparison_stat_label"),
            root.required(R.id.comparison_away_name, "comparison_away_name"),
            root.required(R.id.comparison_home_name, "comparison_home_name"),
        )

        private fun View.required(id: Int, name: String): TextView =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
