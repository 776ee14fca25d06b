package databinding

import android.view.View
import android.widget.FrameLayout
import com.selterex.app.ui.toolbar.ToolbarLoadingIcon
import com.sports.schedules.football.ncaa.R

/** The views of layout toolbar_loading_container, by id (the binding the build would generate for it). */
class ToolbarLoadingContainerBinding private constructor(
    val root: FrameLayout,
    val loadingIcon: ToolbarLoadingIcon,
) {
    companion object {
        /** Binds an inflated toolbar_loading_container layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): ToolbarLoadingContainerBinding {
            val root = view as FrameLayout
            return ToolbarLoadingContainerBinding(root, root.requireViewById<ToolbarLoadingIcon>(R.id.loadingIcon))
        }
    }
}
