/*
 * Decodes a stats category's label, sections, type and legend key from keys l, s, t, k.
 */
package com.selterex.domain.model.player.details

import com.selterex.domain.response.LegendKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Field t is decoded by PlayerStatsCategoryTypeSerializer, not the type's default serializer.
 */
@Serializable
data class PlayerStatsCategory(
    @SerialName("l")
    val label: String?,
    @SerialName("s")
    val sections: List<PlayerStatsSection>?,
    @SerialName("t")
    @Serializable(with = PlayerStatsCategoryTypeSerializer::class)
    val type: PlayerStatsCategoryType?,
    @SerialName("k")
    val legendKey: LegendKey?
)
