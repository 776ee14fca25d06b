/*
 * Pairs a team id with its roster players, read from JSON keys "t" and "p".
 */
package com.selterex.domain.response

import com.selterex.domain.model.stats.RosterPlayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamInjury(
    @SerialName("t") val teamId: Int,
    @SerialName("p") val players: List<RosterPlayer>?,
)
