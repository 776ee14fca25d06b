package com.selterex.domain.model.lines

import com.selterex.domain.model.UnknownFallbackSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = LineTypeSerializer::class)
enum class LineType {
    @SerialName("s") Spread,
    @SerialName("m") Moneyline,
    @SerialName("t") Total,
    Unknown
}

object LineTypeSerializer : UnknownFallbackSerializer<LineType>(LineType.entries, LineType.Unknown)
