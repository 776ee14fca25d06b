/*
 * Season stat values, kept as strings, for the player at playerIndex, serialized under the names i
 * and s.
 */
package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerSeasonStats(
    @SerialName("i")
    val playerIndex: Int,
    @SerialName("s")
    val stats: List<String>
)
