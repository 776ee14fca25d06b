/*
 * Decodes one standings row from JSON with short keys; teamId is the only required field.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The highlight extension is true only when highlightIndicator is 1, so null counts as false.
 */
@Serializable
data class StandingsRow (
    @SerialName("t") val teamId: Int,
    @SerialName("d") val data: List<String>?,
    @SerialName("r") val rank: String?,
    @SerialName("e") val extra: String?,
    @SerialName("h") internal val highlightIndicator: Int?
)
