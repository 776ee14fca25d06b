package databinding

import android.view.View
import android.widget.TextView
import android.widget.FrameLayout
import com.sports.schedules.football.ncaa.R

/** The views of layout bottom_action_sheet_item, by id (the binding the build would generate for it). */
class BottomActionSheetItemBinding private constructor(
    val root: FrameLayout,
    val labelView: TextView,
) {
    companion object {
        /** Binds an inflated bottom_action_sheet_item layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): BottomActionSheetItemBinding {
            val root = view as FrameLayout
            return BottomActionSheetItemBinding(root, root.requireViewById<TextView>(R.id.labelView))
        }
    }
}
