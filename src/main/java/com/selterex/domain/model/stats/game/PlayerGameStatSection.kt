/*
 * One game's labeled stat section: column headers plus away and home player stat lists, decoded
 * from short JSON keys.
 */
package com.selterex.domain.model.stats.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerGameStatSection(
    @SerialName("l") val label: String,
    @SerialName("h") val headers: List<String>,
    @SerialName("ap") val awayPlayers: List<PlayerGameStats>?,
    @SerialName("hp") val homePlayers: List<PlayerGameStats>?,
    @SerialName("o") val orderPlayers: Int?,
)
