/*
 * Labeled group of PlayerSeasonStats rows with a list of header strings, serialized under the
 * one-letter names l, h and p.
 */
package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerSeasonStatsSection(
    @SerialName("l")
    val label: String,
    @SerialName("h")
    val headers: List<String>,
    @SerialName("p")
    val stats: List<PlayerSeasonStats>
)
