package com.selterex.domain.model.game.plays.football

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One play of a drive; every key may be missing. */
@Serializable
data class FootballPlay(
    @SerialName("tm") val teamId: Int? = null,
    @SerialName("q") val quarter: Int? = null,
    @SerialName("t") val time: String? = null,
    @SerialName("d") val description: String? = null,
    @SerialName("s") val summary: String? = null,
    @SerialName("dw") val down: Int? = null,
    @SerialName("tg") val yardsToGo: Int? = null,
    @SerialName("yl") val yardLine: String? = null,
    @SerialName("sp") val scoringPlay: Boolean? = null,
    @SerialName("e") val isEvent: Boolean? = null,
)
