package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Odds and lines for a game. */
@Serializable
data class GameLines(
    @SerialName("o") val overOdds: String? = null,
    @SerialName("u") val underOdds: String? = null,
    @SerialName("t") val total: String? = null,
    @SerialName("to") val teamLines: List<GameTeamLines> = emptyList(),
)
