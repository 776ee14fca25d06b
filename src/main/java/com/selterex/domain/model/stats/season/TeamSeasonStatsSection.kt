/*
 * Describes one named stats section decoded from short JSON keys, with per-team stats, an internal
 * config list and optional float lists of minimums and maximums.
 */
package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamSeasonStatsSection(
    @SerialName("c") val name: String,
    @SerialName("h") internal val config: List<TeamSeasonStatsBaseConfig>,
    @SerialName("s") val teamStats: List<TeamSeasonStats>,
    @SerialName("m") val minimums: List<Float>?,
    @SerialName("x") val maximums: List<Float>?,
)
