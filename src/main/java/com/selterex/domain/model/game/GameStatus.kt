/*
 * Lists game states, encoded through GameStatusSerializer; each value's serial name is its own
 * name in lowercase.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GameStatusSerializer::class)
enum class GameStatus {
    @SerialName("scheduled") Scheduled,
    @SerialName("completed") Completed,
    @SerialName("postponed") Postponed,
    @SerialName("suspended") Suspended,
    @SerialName("delayed") Delayed,
    @SerialName("cancelled") Cancelled,
    @SerialName("forfeit") Forfeit
}
