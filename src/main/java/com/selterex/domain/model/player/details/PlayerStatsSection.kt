/*
 * Groups a labelled list of statistic rows with their header strings, decoded by
 * kotlinx.serialization from single-letter keys into nullable fields.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerStatsSection(
    @SerialName("l") val label: String?,
    @SerialName("h") val headers: List<String>?,
    @SerialName("j") val headerLabel: String?,
    @SerialName("r") val stats: List<PlayerStatsRow>?
)
