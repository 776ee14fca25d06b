package com.selterex.domain.model.stats.season

import com.selterex.domain.model.stats.StatsOrder

/**
 * Per-view settings, built by the forMatchup, forBririRo and forTeamStats getters.
 */
data class TeamSeasonStatsConfig(
    val label: String,
    val abbreviation: String,
    val excluded: Boolean,
    val secondary: Boolean,
    val order: StatsOrder
)
