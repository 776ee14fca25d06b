/*
 * Binds an inflated stats_team_row view to its four child views, each looked up once by id through
 * requiredView inside bind.
 */
package com.selterex.app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sports.schedules.football.ncaa.R
import databinding.requiredView

/** The views of layout/stats_team_row, bound on the view that holds them. */
class StatsTeamRowBinding private constructor(
    val root: View,
    val rank: TextView,
    val teamLogo: ImageView,
    val playerName: TextView,
    val statValue: TextView,
) {
    companion object {
        /**
         * JvmStatic lets Java call StatsTeamRowBinding.bind(view) directly, and through its alias
         * the same bind also serves the highlight layout.
         */
        @JvmStatic
        fun bind(root: View): StatsTeamRowBinding = StatsTeamRowBinding(
            root,
            root.requiredView(R.id.rank),
            root.requiredView(R.id.team_logo),
            root.requiredView(R.id.player_name),
            root.requiredView(R.id.stat_value),
        )
    }
}
