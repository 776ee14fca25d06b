/*
 * Wraps an inflated stats_player_row view and looks up its five child views once, so callers reach
 * them as typed fields.
 */
package o8

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sports.schedules.football.ncaa.R
import databinding.requiredView

/** The views of layout/stats_player_row, bound on the view that holds them. */
class PlayerRowBinding private constructor(
    val root: View,
    val title: TextView,
    val playerText: TextView,
    val teamName: TextView,
    val teamLogo: ImageView,
    val valueText: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): PlayerRowBinding = PlayerRowBinding(
            root,
            root.requiredView(R.id.title),
            root.requiredView(R.id.player_text),
            root.requiredView(R.id.team_name),
            root.requiredView(R.id.team_logo),
            root.requiredView(R.id.value_text),
        )
    }
}
