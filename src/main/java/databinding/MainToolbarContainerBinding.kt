package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.sports.schedules.football.ncaa.R

/** The views of layout main_toolbar_container, by id (the binding the build would generate for it). */
class MainToolbarContainerBinding private constructor(
    val root: FrameLayout,
    val primaryAction: ImageView,
    val secondaryAction: ImageView,
) {
    companion object {
        /** Binds an inflated main_toolbar_container layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): MainToolbarContainerBinding {
            val root = view as FrameLayout
            return MainToolbarContainerBinding(
                root,
                root.requireViewById<ImageView>(R.id.primaryAction),
                root.requireViewById<ImageView>(R.id.secondaryAction),
            )
        }
    }
}
