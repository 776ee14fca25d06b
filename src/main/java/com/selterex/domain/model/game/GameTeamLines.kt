/*
 * Holds one team's betting lines for a game, read from one- and two-letter JSON keys, with every
 * field nullable and null by default.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameTeamLines(
    @SerialName("i") val teamId: Int? = null,
    @SerialName("m") val moneyLine: String? = null,
    @SerialName("s") val spread: String? = null,
    @SerialName("so") val spreadOdds: String? = null,
)
