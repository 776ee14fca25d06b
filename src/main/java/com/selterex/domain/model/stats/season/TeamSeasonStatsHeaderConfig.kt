/*
 * Deserializes one header entry from short JSON keys into an optional label, an integer exclude
 * value and a row type string.
 */
package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be absent from the input.
 */
@Serializable
data class TeamSeasonStatsHeaderConfig(
    @SerialName("n") val label: String? = null,
    @SerialName("e") internal val exclude: Int? = null,
    @SerialName("t") internal val rowType: String? = null
)
