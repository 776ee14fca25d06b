package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import com.sports.schedules.football.ncaa.R

/** The views of layout search_layout, by id (the binding the build would generate for it). */
class SearchLayoutBinding private constructor(
    val root: FrameLayout,
    val searchView: SearchView,
) {
    companion object {
        /** Binds an inflated search_layout layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): SearchLayoutBinding {
            val root = view as FrameLayout
            return SearchLayoutBinding(root, root.requireViewById<SearchView>(R.id.searchView))
        }
    }
}
