package databinding

import android.view.View
import com.selterex.app.ui.toolbar.TeamToolbar

/** The views of layout team_toolbar (the binding the build would generate for it); its children are added by the screen that uses it. */
class TeamToolbarBinding private constructor(val root: TeamToolbar) {
    companion object {
        /** Binds an inflated team_toolbar layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): TeamToolbarBinding = TeamToolbarBinding(view as TeamToolbar)
    }
}
