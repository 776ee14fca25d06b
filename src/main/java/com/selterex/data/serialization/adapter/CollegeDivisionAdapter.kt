/*
 * Moshi adapter that converts a CollegeDivision to and from its key string. An unmatched key reads
 * as null, and a null value writes as null.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.model.league.CollegeDivision
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CollegeDivisionAdapter {
    @FromJson
    fun fromJson(str: String): CollegeDivision? {
        return CollegeDivision.entries.firstOrNull { it.key == str }
    }

    @ToJson
    fun toJson(result: CollegeDivision?): String? {
        return result?.key
    }
}
