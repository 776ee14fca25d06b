/*
 * Depth-chart slot with a label, a position and roster indexes, serialized under one-letter names;
 * a missing r decodes as an empty list.
 */
package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DepthChartPosition(
    @SerialName("l")
    val label: String,
    @SerialName("s")
    val position: String,
    @SerialName("r")
    val rosterIndexes: List<Int> = emptyList()
)
