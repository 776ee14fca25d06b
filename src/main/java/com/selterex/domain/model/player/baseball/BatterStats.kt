/*
 * Batting stat line decoded by kotlinx.serialization from short serial keys.
 */
package com.selterex.domain.model.player.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields stay nullable strings, so a missing key decodes to null and nothing is parsed as a
 * number.
 */
@Serializable
data class BatterStats(
    @SerialName("ba") val battingAverage: String? = null,
    @SerialName("ab") val atBats: String? = null,
    @SerialName("h") val hits: String? = null,
    @SerialName("hr") val homeRuns: String? = null,
    @SerialName("k") val strikeouts: String? = null
)
