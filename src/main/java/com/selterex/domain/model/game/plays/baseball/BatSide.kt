package com.selterex.domain.model.game.plays.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The side of the plate the batter stands on for the current at-bat. */
@Serializable
enum class BatSide {
    @SerialName("L") Left,
    @SerialName("R") Right,
}
