package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Season statistics for one team.
 *
 * @param teamId Team ID.
 * @param statType Statistics type.
 * @param stats Team statistics.
 * @param opponentStats Opponent statistics.
 * @param ranks Ranks on team statistics.
 * @param opponentRanks Ranks on opponent statistics.
 */
@Serializable
data class TeamSeasonStats(
    @SerialName("t") val teamId: Int,
    @SerialName("y") internal val statType: String?,
    @SerialName("s") val stats: List<String>,
    @SerialName("o") val opponentStats: List<String>?,
    @SerialName("r") val ranks: List<Int>?,
    @SerialName("q") val opponentRanks: List<Int>?,
)
