package com.selterex.domain.model.lines

import com.selterex.domain.model.UnknownFallbackSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = LineStatusSerializer::class)
enum class LineStatus {
    @SerialName("o") Open,
    @SerialName("c") CurrentActive,
    Unknown
}

object LineStatusSerializer : UnknownFallbackSerializer<LineStatus>(LineStatus.entries, LineStatus.Unknown)
