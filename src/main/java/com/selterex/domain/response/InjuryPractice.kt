/*
 * Enumerates practice participation levels; the custom InjuryPracticeSerializer controls wire
 * encoding, and key returns each value's code by calling that serializer.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = InjuryPracticeSerializer::class)
enum class InjuryPractice {
    @SerialName("DNP") None,
    @SerialName("LP") Limited,
    @SerialName("FP") Full,
    Unknown;

    /** The wire code. */
    val key: String get() = InjuryPracticeSerializer.code(this)
}
