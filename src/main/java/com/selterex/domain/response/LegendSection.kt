/*
 * A group of legend items stored under "v"; an absent label becomes "Legend".
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LegendSection(
    @SerialName("l")
    val label: String = "Legend",
    @SerialName("v")
    val values: List<LegendItem>
)
