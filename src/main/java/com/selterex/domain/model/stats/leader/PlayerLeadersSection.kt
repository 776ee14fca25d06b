/*
 * Groups leader stats under a label, serialized with keys l and s, both required.
 */
package com.selterex.domain.model.stats.leader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerLeadersSection(
    @SerialName("l") val label: String,
    @SerialName("s") val stats: List<PlayerLeadersStat>,
)
