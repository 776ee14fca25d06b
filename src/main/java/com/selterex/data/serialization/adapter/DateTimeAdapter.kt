/*
 * Moshi adapter mapping JSON strings to and from Joda DateTime; null or blank strings read as
 * null.
 */
package com.selterex.data.serialization.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.selterex.domain.ext.DateFormats
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class DateTimeAdapter {
    @FromJson
    fun fromJson(json: String?): DateTime? {
        if (json.isNullOrBlank()) return null
        // Parses the ISO text, then expresses that instant in the device's default time zone.
        return DateTime(json, DateTimeZone.getDefault())
    }

    @ToJson
    fun toJson(date: DateTime?): String? {
        if (date == null) return null
        return DateFormats.dateTime().print(date)
    }
}
