/*
 * Stat column header decoded from short JSON keys; every field defaults to null, so absent keys
 * decode.
 */
package com.selterex.domain.model.stats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatHeader(
    @SerialName("s") val shortLabel: String? = null,
    @SerialName("l") val longLabel: String? = null,
    @SerialName("o") val order: Int? = null,
    @SerialName("ls") val leaderStat: Int? = null,
)
