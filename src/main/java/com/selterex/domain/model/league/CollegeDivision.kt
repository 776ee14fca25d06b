package com.selterex.domain.model.league

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through CollegeDivisionSerializer, not the generated enum serializer.
 */
@Serializable(with = CollegeDivisionSerializer::class)
enum class CollegeDivision(val key: String) {
    @SerialName("fbs")
    FBS(key = "fbs"),
    @SerialName("fcs")
    FCS(key = "fcs"),
    @SerialName("d1")
    D1(key = "d1"),
    @SerialName("d2")
    D2(key = "d2"),
    Unknown(key = "");

    companion object {
        /**
         * Yields null rather than Unknown when no entry's key equals the input.
         */
        fun fromDatabase(databaseValue: String?) = entries.firstOrNull { it.key == databaseValue }
    }
}

/** The value of the conference table's college_division column: the division's key. */
val CollegeDivision.databaseValue: String
    get() = key

/** The division's label in the schedule filters, e.g. "FBS". */
fun CollegeDivision.getFilterLabel(): String = key.uppercase()
