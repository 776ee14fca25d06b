package com.selterex.domain.model.player.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A pitcher's season line as shown beside his name. */
@Serializable
data class PitcherStats(
    @SerialName("e") val era: String? = null,
    @SerialName("ip") val inningsPitched: String? = null,
    @SerialName("r") val record: String? = null,
)
