/*
 * Models one team's season player stats for kotlinx.serialization, mapping each property to a
 * short encoded key.
 */
package com.selterex.domain.model.stats.season

import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.response.LegendKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only teamId and legendKey lack defaults; other absent fields decode as null, an empty list or
 * false.
 */
@Serializable
data class PlayerStats(
	@SerialName("t") val teamId: Int,
	@SerialName("r") val roster: List<RosterPlayer>? = null,
	@SerialName("s") val sections: List<PlayerSeasonStatsSection> = emptyList(),
	@SerialName("d") val depthChart: List<DepthChartPosition>? = null,
	@SerialName("in") val hasInjuryData: Boolean = false,
	@SerialName("y") internal val statType: String? = null,
	@SerialName("l") val legendKey: LegendKey?,
)
