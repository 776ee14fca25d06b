package o8

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout/stats_player_highlight, bound on the view that holds them. */
class PlayerHighlightBinding private constructor(
    val root: View,
    val title: TextView,
    val playerText: TextView,
    val teamName: TextView,
    val teamLogo: ImageView,
    val valueText: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): PlayerHighlightBinding = PlayerHighlightBinding(
            root,
            root.required(R.id.title, "title"),
            root.required(R.id.player_text, "player_text"),
            root.required(R.id.team_name, "team_name"),
            root.required(R.id.team_logo, "team_logo"),
            root.required(R.id.value_text, "value_text"),
        )

        private fun <T : View> View.required(id: Int, name: String): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
