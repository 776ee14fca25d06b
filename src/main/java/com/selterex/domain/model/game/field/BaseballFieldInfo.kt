package com.selterex.domain.model.game.field

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null or short bases list means no runner there; for example, [1, 0] puts a runner on first
 * only.
 */
@Serializable
data class BaseballFieldInfo(
    @SerialName("i") val inning: String? = null,     // Current inning
    @SerialName("b") val bases: List<Int>? = null,   // Base runners array
    @SerialName("n") val count: CountResponse? = null // Strikes, balls and outs
) {
    // A base is occupied when its entry in bases is 1.
    fun getRunnerOnFirst(): Boolean = bases?.getOrNull(0) == 1

    fun getRunnerOnSecond(): Boolean = bases?.getOrNull(1) == 1

    fun getRunnerOnThird(): Boolean = bases?.getOrNull(2) == 1
}
