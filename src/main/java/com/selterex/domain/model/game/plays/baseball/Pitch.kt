/*
 * Holds one pitch for serialization, mapping each field to a short wire key; every field is
 * nullable, and result is encoded by PitchResult's own serializer.
 */
package com.selterex.domain.model.game.plays.baseball

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pitch(
    @SerialName("r") val result: PitchResult?,
    @SerialName("h") val header: String?,
    @SerialName("d") val description: String?,
    @SerialName("m") val mph: Float?,
    @SerialName("b") val balls: Int?,
    @SerialName("s") val strikes: Int?,
    @SerialName("zt") val strikeZoneTop: Float?,
    @SerialName("zb") val strikeZoneBottom: Float?,
    @SerialName("x") val x: Float?,
    @SerialName("z") val z: Float?,
)
