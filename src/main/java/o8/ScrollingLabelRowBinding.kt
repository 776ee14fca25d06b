package o8

import android.view.View
import android.widget.TextView
import com.sports.schedules.football.ncaa.R
import databinding.requiredView

/** The views of layout/scrolling_label_row, bound on the view that holds them. */
class ScrollingLabelRowBinding private constructor(val root: View, val playerName: TextView, val numberCell: TextView) {
    companion object {
        @JvmStatic
        fun bind(root: View): ScrollingLabelRowBinding = ScrollingLabelRowBinding(
            root,
            root.requiredView(R.id.player_name),
            root.requiredView(R.id.number_cell),
        )
    }
}
