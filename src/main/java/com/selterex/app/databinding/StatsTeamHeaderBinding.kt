package com.selterex.app.databinding

import android.view.View
import android.widget.TextView
import com.sports.schedules.football.ncaa.R
import databinding.requiredView

/** The views of layout/stats_team_header, bound on the view that holds them. */
class StatsTeamHeaderBinding private constructor(val root: View, val abbreviation: TextView) {
    companion object {
        @JvmStatic
        fun bind(root: View): StatsTeamHeaderBinding = StatsTeamHeaderBinding(
            root,
            root.requiredView(R.id.abbreviation),
        )
    }
}
