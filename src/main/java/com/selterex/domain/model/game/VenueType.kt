/*
 * Lists a venue's roof arrangement, read and written through VenueTypeSerializer.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable(with = VenueTypeSerializer::class)
enum class VenueType {
    @SerialName("i") Indoor,
    @SerialName("o") Outdoor,
    @SerialName("r") RetractableRoof,
    /**
     * Only entry without a serial name.
     */
    Unknown,
}
