/*
 * Holds one decoded comparison row with short JSON keys, where every field is nullable and
 * defaults to null. The row type code decides whether the row counts as a header row or a
 * secondary row.
 */
package com.selterex.domain.model.stats

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComparisonRow(
    @Json(name = "l") val label: String? = null,
    @Json(name = "v") val values: HomeAwayStrings? = null,
    @Json(name = "ha") val homeAdvantage: Boolean? = null,
    @Json(name = "p") val percents: HomeAwayFloats? = null,
    @Json(name = "rt") val rowType: String? = null,
    @Json(name = "r") val ranks: HomeAwayInts? = null,
) {
    /**
     * Both flags are false when rowType is null or any other code, so such rows count as ordinary
     * rows.
     */
    val isHeaderRow: Boolean get() = rowType == ROW_TYPE_HEADER
    val isSecondaryRow: Boolean get() = rowType == ROW_TYPE_SECONDARY

    companion object {
        const val ROW_TYPE_HEADER = "h"
        const val ROW_TYPE_SECONDARY = "s"
    }
}
