/*
 * Moshi adapter that reads a JSON array of strings as an away value then a home value, and writes
 * the pair back in that same order.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.model.stats.HomeAwayStrings
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HomeAwayAdapter {
    @FromJson
    fun fromJson(data: List<String>?): HomeAwayStrings? {
        return data?.let {
            val away = if (it.isNotEmpty()) it[0] else null
            val home = if (it.size > 1) it[1] else null
            // Both positions must be present, so ["A"] or [] gives null. Elements after the second
            // are ignored.
            if (home != null && away != null) HomeAwayStrings(away, home)
            else null
        }
    }

    @ToJson
    fun toJson(values: HomeAwayStrings?): List<String>? {
        return values?.let {
            listOf(it.away, it.home)
        }
    }
}
