package com.selterex.domain.model.game.plays.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One half-inning: its number, whether it is the bottom half, the batting team and its plays. */
@Serializable
data class Inning(
    @SerialName("i") val inning: Int = 0,
    @SerialName("b") val bottom: Boolean? = null,
    @SerialName("tm") val teamId: Int? = null,
    @SerialName("p") val plays: List<BaseballPlay>? = null,
)
