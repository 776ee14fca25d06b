/*
 * Gives a line's status as Open, CurrentActive or Unknown, encoded through LineStatusSerializer.
 */
package com.selterex.domain.model.lines

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = LineStatusSerializer::class)
enum class LineStatus {
    @SerialName("o") Open,
    @SerialName("c") CurrentActive,
    Unknown
}
