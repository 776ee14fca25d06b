package com.selterex.domain.model.player.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A pitcher's season line as display strings under short JSON keys; absent keys decode as null.
 */
@Serializable
data class PitcherStats(
    @SerialName("r") val record: String? = null,
    @SerialName("ip") val inningsPitched: String? = null,
    @SerialName("e") val era: String? = null,
    @SerialName("w") val whip: String? = null,
    @SerialName("k") val strikeOuts: String? = null,
    @SerialName("h") val hits: String? = null,
    @SerialName("bb") val walks: String? = null,
)
