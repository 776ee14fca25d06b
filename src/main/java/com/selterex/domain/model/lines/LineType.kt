/*
 * Classifies a line as spread, moneyline or total, with Unknown besides; LineTypeSerializer
 * handles its encoding.
 */
package com.selterex.domain.model.lines

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = LineTypeSerializer::class)
enum class LineType {
    @SerialName("s") Spread,
    @SerialName("m") Moneyline,
    @SerialName("t") Total,
    Unknown
}
