/*
 * Holds a decoded payload pairing an optional date string with an optional list of stat sections,
 * read from short JSON keys.
 */
package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamSeasonStatsResponse(
    @SerialName("dt") val date: String?,
    @SerialName("s") val sections: List<TeamSeasonStatsSection>?,
)
