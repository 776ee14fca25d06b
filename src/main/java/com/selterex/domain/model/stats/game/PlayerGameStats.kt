package com.selterex.domain.model.stats.game

import com.selterex.domain.model.stats.RosterPlayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A player's in-game performance.
 */
@Serializable
data class PlayerGameStats(
    @SerialName("p") val player: RosterPlayer,
    @SerialName("s") val stats: List<String>
)
