package databinding

import android.view.View
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout/stats_player_header, bound on the view that holds them. */
class StatsPlayerHeaderBinding private constructor(val root: View, val abbreviationText: TextView) {
    companion object {
        @JvmStatic
        fun bind(root: View): StatsPlayerHeaderBinding = StatsPlayerHeaderBinding(
            root,
            root.requiredView(R.id.abbreviation_text),
        )
    }
}
