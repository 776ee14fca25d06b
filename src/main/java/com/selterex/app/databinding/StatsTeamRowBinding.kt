package com.selterex.app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sports.schedules.football.ncaa.R

/** The views of layout/stats_team_row, bound on the view that holds them. */
class StatsTeamRowBinding private constructor(
    val root: View,
    val rank: TextView,
    val teamLogo: ImageView,
    val playerName: TextView,
    val statValue: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): StatsTeamRowBinding = StatsTeamRowBinding(
            root,
            root.required(R.id.rank, "rank"),
            root.required(R.id.team_logo, "team_logo"),
            root.required(R.id.player_name, "player_name"),
            root.required(R.id.stat_value, "stat_value"),
        )

        private fun <T : View> View.required(id: Int, name: String): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
