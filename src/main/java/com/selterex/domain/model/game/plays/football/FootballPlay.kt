package com.selterex.domain.model.game.plays.football

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One play of a drive (`Drive.p`): down and distance before it, where it started, what happened. */
@Serializable
data class FootballPlay(
    @SerialName("d") val description: String? = null,
    @SerialName("s") val summary: String? = null,
    @SerialName("p") val quarter: Int? = null,
    @SerialName("t") val time: String? = null,
    @SerialName("dw") val down: Int? = null,
    @SerialName("tg") val yardsToGo: Int? = null,
    @SerialName("yl") val yardLine: String? = null,
    @SerialName("sp") val scoringPlay: Boolean? = null,
    @SerialName("e") val isEvent: Boolean? = null,
)
