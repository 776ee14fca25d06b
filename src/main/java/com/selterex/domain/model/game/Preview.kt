/*
 * Holds a game preview's lineup, decoded from key "l"; a missing key leaves it null.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import com.selterex.domain.model.stats.game.PlayerGameStatSection

@Serializable
data class Preview(
    @SerialName("l") val lineup: List<PlayerGameStatSection>? = null,
)
