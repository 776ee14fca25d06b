/*
 * Moshi adapter mapping JSON strings to and from Joda LocalDate with no time zone involved; null
 * or blank strings read as null, and a null date writes null.
 */
package com.selterex.data.serialization.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.selterex.domain.ext.DateFormats
import org.joda.time.LocalDate

class LocalDateAdapter {
    @FromJson
    fun fromJson(json: String?): LocalDate? {
        if (json.isNullOrBlank()) return null
        return LocalDate(json)
    }

    @ToJson
    fun toJson(date: LocalDate?): String? {
        if (date == null) return null
        return DateFormats.localDate().print(date)
    }
}
