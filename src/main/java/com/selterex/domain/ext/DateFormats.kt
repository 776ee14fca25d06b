package com.selterex.domain.ext

import java.time.Instant
import java.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatter as JodaFormatter
import org.joda.time.format.ISODateTimeFormat

/** The ISO-8601 forms dates are written in to JSON. */
object DateFormats {
    /** Date and time with offset, e.g. 2024-09-07T19:30:00.000-04:00. */
    fun dateTime(): JodaFormatter = ISODateTimeFormat.dateTime()

    /** Date only, e.g. 2024-09-07. */
    fun localDate(): JodaFormatter = ISODateTimeFormat.date()

    /** UTC, e.g. 2024-09-07T23:30:00Z. */
    fun formatInstant(instant: Instant): String = DateTimeFormatter.ISO_INSTANT.format(instant)
}
