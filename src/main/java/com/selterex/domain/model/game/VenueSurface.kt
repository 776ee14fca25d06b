/*
 * Lists a venue's playing surface, read and written through VenueSurfaceSerializer.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable(with = VenueSurfaceSerializer::class)
enum class VenueSurface {
    @SerialName("g") Grass,
    @SerialName("a") ArtificialTurf,
    /**
     * Has no serial name.
     */
    Unknown,
}
