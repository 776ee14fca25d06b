/*
 * Gives the possible results of a game's total, each coded as one letter.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GameTotalOutcomeSerializer::class)
enum class GameTotalOutcome {
    @SerialName("o")
    Over,
    @SerialName("u")
    Under,
    @SerialName("p")
    Push,
    /**
     * Unknown has no SerialName code.
     */
    Unknown,
}
