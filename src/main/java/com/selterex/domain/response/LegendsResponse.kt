/*
 * The top-level response: legends keyed by LegendKey under "l", and the map itself may be null.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LegendsResponse(
    @SerialName("l")
    val legends: Map<LegendKey, Legend>?
)
