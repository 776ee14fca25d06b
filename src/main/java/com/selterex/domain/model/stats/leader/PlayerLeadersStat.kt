/*
 * Describes one serializable leader category with its label, abbreviation, optional condition and
 * PlayerLeader list.
 */
package com.selterex.domain.model.stats.leader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if l, a or p is missing, since those fields have no defaults.
 */
@Serializable
data class PlayerLeadersStat(
    @SerialName("l") val label: String,
    @SerialName("a") val abbreviation: String,
    @SerialName("c") val condition: String? = null,
    @SerialName("p") val players: List<PlayerLeader>,
)
