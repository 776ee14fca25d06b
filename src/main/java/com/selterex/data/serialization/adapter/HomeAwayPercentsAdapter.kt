/*
 * Moshi adapter that reads a JSON array of floats as an away value then a home value, and writes
 * the pair back in the same order.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.model.stats.HomeAwayFloats
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HomeAwayPercentsAdapter {
    @FromJson
    fun fromJson(data: List<Float>?): HomeAwayFloats? {
        return data?.let {
            val away = if (it.isNotEmpty()) it[0] else null
            val home = if (it.size > 1) it[1] else null
            // For example, [0.4, 0.6] gives away 0.4 and home 0.6. A one-element list yields null,
            // and extra elements are dropped.
            if (home != null && away != null) HomeAwayFloats(away, home)
            else null
        }
    }

    @ToJson
    fun toJson(values: HomeAwayFloats?): List<Float>? {
        return values?.let {
            listOf(it.away, it.home)
        }
    }
}
