/*
 * Names the categories of player statistics; serialization goes through
 * PlayerStatsCategoryTypeSerializer instead of the default enum serializer.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PlayerStatsCategoryTypeSerializer::class)
enum class PlayerStatsCategoryType {
    @SerialName("c") Career,
    @SerialName("g") GameLogs,
    Unknown
}
