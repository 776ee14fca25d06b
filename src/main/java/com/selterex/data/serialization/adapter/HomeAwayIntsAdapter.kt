/*
 * Moshi adapter that reads a JSON array of integers as away then home, and writes a pair back as a
 * two-element array in the same order.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.model.stats.HomeAwayInts
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HomeAwayIntsAdapter {
    @FromJson
    fun fromJson(data: List<Int>?): HomeAwayInts? {
        return data?.let {
            val away = if (it.isNotEmpty()) it[0] else null
            val home = if (it.size > 1) it[1] else null
            // For example, [3, 5] reads as away 3 and home 5, while [3] alone yields null.
            if (home != null && away != null) HomeAwayInts(away, home)
            else null
        }
    }

    @ToJson
    fun toJson(values: HomeAwayInts?): List<Int>? {
        return values?.let {
            listOf(it.away, it.home)
        }
    }
}
