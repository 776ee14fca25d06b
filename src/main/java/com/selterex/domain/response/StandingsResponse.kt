package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike "dt", the "t" key may be absent and then decodes to null.
 */
@Serializable
data class StandingsResponse (
    @SerialName("dt") val serverTime: String?,
    @SerialName("t") val standingsTabs: List<StandingsTab>? = null
)

/** Whether the row is marked to stand out ("h" is 1). */
val StandingsRow.highlight: Boolean get() = highlightIndicator == 1
