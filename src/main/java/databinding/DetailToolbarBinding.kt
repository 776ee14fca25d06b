package databinding

import android.view.View
import com.selterex.app.ui.toolbar.DetailToolbar
import com.sports.schedules.football.ncaa.R

/** The views of layout detail_toolbar, by id (the binding the build would generate for it). */
class DetailToolbarBinding private constructor(
    val root: DetailToolbar,
    val loadingContainer: ToolbarLoadingContainerBinding,
) {
    companion object {
        /** Binds an inflated detail_toolbar layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): DetailToolbarBinding {
            val root = view as DetailToolbar
            return DetailToolbarBinding(root, ToolbarLoadingContainerBinding.bind(root.requireViewById(R.id.loadingContainer)))
        }
    }
}
