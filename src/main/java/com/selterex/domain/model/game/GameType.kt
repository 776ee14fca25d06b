package com.selterex.domain.model.game

import com.selterex.domain.model.UnknownFallbackSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GameTypeSerializer::class)
enum class GameType(val key: String) {
    @SerialName("pre")
    Preseason("pre"),

    @SerialName("reg")
    Regular("reg"),

    @SerialName("pst")
    Postseason("pst")
}

object GameTypeSerializer : UnknownFallbackSerializer<GameType>(GameType.entries, null)
