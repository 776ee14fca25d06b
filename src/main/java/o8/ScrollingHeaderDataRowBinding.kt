package o8

import android.view.View
import android.widget.LinearLayout
import com.sports.schedules.football.ncaa.R
import databinding.requiredView

/** The views of layout/scrolling_header_data_row, bound on the view that holds them. */
class ScrollingHeaderDataRowBinding private constructor(val root: View, val dataLayout: LinearLayout) {
    companion object {
        @JvmStatic
        fun bind(root: View): ScrollingHeaderDataRowBinding = ScrollingHeaderDataRowBinding(
            root,
            root.requiredView(R.id.data_layout),
        )
    }
}
