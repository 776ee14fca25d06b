package com.selterex.app.databinding

/** The views of layout/stats_team_highlight: the same views, under the same ids, as StatsTeamRowBinding binds. */
typealias StatsTeamHighlightBinding = StatsTeamRowBinding
