/*
 * Groups one labeled section's team stat rows for serialization.
 */
package com.selterex.domain.model.stats.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized field names are "l" and "s", not the property names.
 */
@Serializable
data class TeamGameStatsSection(
    @SerialName("l") val label: String,
    @SerialName("s") val stats: List<TeamGameStat>
)
