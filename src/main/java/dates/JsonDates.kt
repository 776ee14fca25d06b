package dates

import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** ISO-8601 in UTC, e.g. "2025-09-06T19:30:00Z": the form InstantSerializer parses back. */
fun Instant.formatForJson(): String = DateTimeFormatter.ISO_INSTANT.format(this)

/** ISO yyyy-MM-dd, as LocalDateSerializer reads it. */
fun LocalDate.formatDateForJson(): String = format(DateTimeFormatter.ISO_LOCAL_DATE)
