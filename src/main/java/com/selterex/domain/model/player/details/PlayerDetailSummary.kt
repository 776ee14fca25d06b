/*
 * Decodes a summary's type, labels and stats from JSON keys t, l and s, all nullable.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerDetailSummary(
    @SerialName("t") val type: String?,
    @SerialName("l") val labels: List<String>?,
    @SerialName("s") val stats: List<String>?
)
