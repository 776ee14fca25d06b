package com.selterex.domain.model.player.details

import com.selterex.domain.model.UnknownFallbackSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire codes are single letters; Unknown has no code of its own.
 */
@Serializable(with = PlayerStatsCategoryTypeSerializer::class)
enum class PlayerStatsCategoryType {
    @SerialName("c") Career,
    @SerialName("g") GameLogs,
    Unknown
}

object PlayerStatsCategoryTypeSerializer : UnknownFallbackSerializer<PlayerStatsCategoryType>(PlayerStatsCategoryType.entries, PlayerStatsCategoryType.Unknown)
