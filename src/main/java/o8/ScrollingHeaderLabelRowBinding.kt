/*
 * Wraps a scrolling_header_label_row view, looking up its label and number cell once.
 */
package o8

import android.view.View
import android.widget.TextView
import com.sports.schedules.football.ncaa.R
import databinding.requiredView

/** The views of layout/scrolling_header_label_row, bound on the view that holds them. */
class ScrollingHeaderLabelRowBinding private constructor(val root: View, val label: TextView, val numberCell: TextView) {
    companion object {
        /**
         * The constructor is private, so instances come only from here.
         */
        @JvmStatic
        fun bind(root: View): ScrollingHeaderLabelRowBinding = ScrollingHeaderLabelRowBinding(
            root,
            root.requiredView(R.id.label),
            root.requiredView(R.id.number_cell),
        )
    }
}
