/*
 * Lists injury statuses, three carrying single-letter SerialName codes and Unknown none; key asks
 * InjuryStatusSerializer.code for each value's wire code.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = InjuryStatusSerializer::class)
enum class InjuryStatus {

    @SerialName("O")
    Out,

    @SerialName("Q")
    Questionable,

    @SerialName("D")
    Doubtful,

    Unknown;

    /** The wire code. */
    val key: String get() = InjuryStatusSerializer.code(this)
}
