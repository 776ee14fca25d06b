/*
 * Describes a game's venue under one-letter serial keys; name is the only non-nullable field, and
 * surface and type go through their enums' own serializers.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class Venue(
    @SerialName("n") val name: String,
    @SerialName("w") val city: String?,
    @SerialName("x") val state: String?,
    @SerialName("y") val country: String?,
    @SerialName("z") val zipCode: String?,
    @SerialName("s") val surface: VenueSurface?,
    @SerialName("t") val type: VenueType?,
    @SerialName("c") val capacity: Int?,
)
