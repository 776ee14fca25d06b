/*
 * Holds decoded player-leader data: an optional date plus a list of sections, mapped from short
 * JSON keys.
 */
package com.selterex.domain.model.stats.leader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only y may be omitted, falling back to null.
 */
@Serializable
data class PlayerBririRo(
    @SerialName("dt") val date: String?,
    @SerialName("s") val sections: List<PlayerLeadersSection>,
    @SerialName("y") val statType: String? = null,
)
