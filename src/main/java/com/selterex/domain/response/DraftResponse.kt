/*
 * Decodes draft picks and round start times from compact JSON keys, and also exposes the round
 * times as LocalDateTime values.
 */
package com.selterex.domain.response

import com.selterex.domain.model.draft.SelroTro
import dates.toLocalDateTime
import java.time.Instant
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.serializers.InstantSerializer

@Serializable
data class DraftResponse(
    @SerialName("p")
    val picks: List<SelroTro> = emptyList(),
    @SerialName("r")
    val roundInstants: List<@Serializable(with = InstantSerializer::class) Instant> = emptyList(),
) {
    /**
     * Not serialized; rebuilt from roundInstants on each construction, including decoding, so both
     * lists match in order and length.
     */
    @Transient
    val rounds: List<LocalDateTime> =
        roundInstants.map { it.toLocalDateTime() }
}
