package o8

import android.view.View
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout/scrolling_label_row, bound on the view that holds them. */
class ScrollingLabelRowBinding private constructor(val root: View, val playerName: TextView, val numberCell: TextView) {
    companion object {
        @JvmStatic
        fun bind(root: View): ScrollingLabelRowBinding = ScrollingLabelRowBinding(
            root,
            root.findViewById(R.id.player_name) ?: throw NullPointerException("Missing required view with ID: player_name"),
            root.findViewById(R.id.number_cell) ?: throw NullPointerException("Missing required view with ID: number_cell"),
        )
    }
}
