package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for team season statistics.
 *
 * @param label Statistics type label.
 * @param abbreviation Statistics type label abbreviation.
 * @param statsConfig Team stats header config.
 * @param matchupConfig Matchup stats header config.
 * @param leaderConfig Leader stats header config.
 * @param order Order of the statistics.
 */
@Serializable
data class TeamSeasonStatsBaseConfig(
    @SerialName("n") val label: String,
    @SerialName("a") val abbreviation: String,
    @SerialName("s") val statsConfig: TeamSeasonStatsHeaderConfig?,
    @SerialName("m") val matchupConfig: TeamSeasonStatsHeaderConfig?,
    @SerialName("l") val leaderConfig: TeamSeasonStatsHeaderConfig?,
    @SerialName("o") internal val order: String?,
)
