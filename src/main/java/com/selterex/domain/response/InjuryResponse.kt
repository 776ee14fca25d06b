/*
 * Holds one injury report decoded from single-letter JSON keys; status, practice and description
 * may be missing and default to null, while the date is required and parsed by
 * LocalDateSerializer.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serializers.LocalDateSerializer
import java.time.LocalDate

@Serializable
data class InjuryResponse(
    @SerialName("s")
    @Serializable(with = InjuryStatusSerializer::class)
    val status: InjuryStatus? = null,

    @SerialName("p")
    @Serializable(with = InjuryPracticeSerializer::class)
    val practice: InjuryPractice? = null,

    @SerialName("d")
    val description: String? = null,

    @SerialName("t")
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
)
