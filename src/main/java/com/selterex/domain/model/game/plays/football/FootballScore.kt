package com.selterex.domain.model.game.plays.football

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One scoring play of a football game (`GamePlays.fs`), with the score after it. */
@Serializable
data class FootballScore(
    @SerialName("tm") val teamId: Int? = null,
    @SerialName("p") val quarter: Int? = null,
    @SerialName("t") val time: String? = null,
    @SerialName("d") val description: String? = null,
    @SerialName("y") val scoreType: FootballScoreType? = null,
    @SerialName("h") val homeScore: Int? = null,
    @SerialName("a") val awayScore: Int? = null,
    @SerialName("ds") val driveSummary: String? = null,
)
