/*
 * Pairs a stat row with a stat index and a rank.
 */
package com.selterex.domain.model.stats

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopStat(
    val row: StatRow,
    val statIndex: Int,
    val rank: Int
) {
    val isHeader get() = row.isHeader()
}
