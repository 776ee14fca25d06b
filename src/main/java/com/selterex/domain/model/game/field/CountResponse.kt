/*
 * Holds a baseball count of strikes, balls and outs, read from one-letter keys.
 */
package com.selterex.domain.model.game.field

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as zero.
 */
@Serializable
data class CountResponse(
    @SerialName("s") val strikes: Int = 0, // Strike count
    @SerialName("b") val balls: Int = 0,   // Ball count
    @SerialName("o") val outs: Int = 0     // Out count
)
