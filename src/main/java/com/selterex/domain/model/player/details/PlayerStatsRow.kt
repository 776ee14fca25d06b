/*
 * Holds one row of player statistics, read by kotlinx.serialization from single-letter keys; each
 * field is nullable, and the stat values stay as strings.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerStatsRow(
    @SerialName("l") val label: String?,
    @SerialName("s") val stats: List<String>?,
    @SerialName("z") val secondary: Int?,
    @SerialName("t") val teamId: Int?,
    @SerialName("u") val teamLabel: String?,
    @SerialName("o") val opponentId: Int?,
    @SerialName("h") val homeGame: Int?,
    @SerialName("g") val gameId: Long?
)
