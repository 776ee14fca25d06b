/*
 * Lists the possible results of a game, with one-letter serial names and serialization handled by
 * GameOutcomeSerializer.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Describes the outcome of a game. */
@Serializable(with = GameOutcomeSerializer::class)
enum class GameOutcome {
    @SerialName("w") Win,
    @SerialName("l") Loss,
    @SerialName("t") Tie,
    @SerialName("o") OvertimeLoss,
    @SerialName("s") ShootOut,
    /**
     * Unknown is the only constant without a serial name.
     */
    Unknown,
}
