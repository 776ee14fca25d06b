/*
 * Lists spread outcomes, encoded through GameSpreadOutcomeSerializer; Unknown is the only value
 * without a serial name.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GameSpreadOutcomeSerializer::class)
enum class GameSpreadOutcome {
    @SerialName("w") Win,
    @SerialName("l") Loss,
    @SerialName("p") Push,
    Unknown
}
