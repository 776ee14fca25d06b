package com.selterex.domain.model.game.plays.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The side the batter stands on. */
@Serializable
enum class BatSide {
    @SerialName("l") Left,
    @SerialName("r") Right,
}
