package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.sports.schedules.football.ncaa.R

/** The views of layout toolbar_loading_icon, by id (the binding the build would generate for it). */
class ToolbarLoadingIconBinding private constructor(
    val root: FrameLayout,
    val icon: ImageView,
) {
    companion object {
        /** Binds an inflated toolbar_loading_icon layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): ToolbarLoadingIconBinding {
            val root = view as FrameLayout
            return ToolbarLoadingIconBinding(root, root.requireViewById<ImageView>(R.id.icon))
        }
    }
}
