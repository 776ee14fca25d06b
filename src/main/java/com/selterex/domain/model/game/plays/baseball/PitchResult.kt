/*
 * Enumerates pitch outcomes, serialized by PitchResultSerializer, which key also queries for each
 * value's wire code.
 */
package com.selterex.domain.model.game.plays.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PitchResultSerializer::class)
enum class PitchResult {
    @SerialName("s")
    Strike,
    @SerialName("b")
    Ball,
    @SerialName("f")
    Foul,
    @SerialName("i")
    InPlay,
    @SerialName("a")
    Action,
    /**
     * Only value without a SerialName annotation.
     */
    Unknown;

    /** The wire code. */
    val key: String get() = PitchResultSerializer.code(this)
}
