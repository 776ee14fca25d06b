/*
 * Maps the single-letter JSON codes "r" and "d" to roster kinds.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName

enum class RosterTypeResponse {
    @SerialName("r") Roster,
    @SerialName("d") DepthChart,
}
