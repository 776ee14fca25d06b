package com.selterex.domain.model.game

import com.selterex.domain.model.UnknownFallbackSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable(with = VenueSurfaceSerializer::class)
enum class VenueSurface {
    @SerialName("g") Grass,
    @SerialName("a") ArtificialTurf,
    /**
     * Unknown carries no one-letter serial name, unlike Grass and ArtificialTurf.
     */
    Unknown,
}

object VenueSurfaceSerializer : UnknownFallbackSerializer<VenueSurface>(VenueSurface.entries, VenueSurface.Unknown)
