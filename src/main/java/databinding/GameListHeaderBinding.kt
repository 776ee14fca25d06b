package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout game_list_header, by id (the binding the build would generate for it). */
class GameListHeaderBinding private constructor(
    val root: FrameLayout,
    val leftTextView: TextView,
    val rightTextView: TextView,
) {
    companion object {
        /** Binds an inflated game_list_header layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): GameListHeaderBinding {
            val root = view as FrameLayout
            return GameListHeaderBinding(
                root,
                root.requireViewById<TextView>(R.id.leftTextView),
                root.requireViewById<TextView>(R.id.rightTextView),
            )
        }
    }
}
