/*
 * Serializable ping result: server time under key "dt" and a new-season flag under "ns",
 * defaulting to empty and false.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PingResponse(
    @SerialName(value = "dt")
    val serverTime: String = "",

    @SerialName(value = "ns")
    val newSeasonAvailable: Boolean = false
)
