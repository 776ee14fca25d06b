package dates

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.time.Duration

/** ISO-8601 in UTC, e.g. 2025-09-06T19:30:00Z, the form InstantSerializer reads back. */
fun Instant.formatForJson(): String = DateTimeFormatter.ISO_INSTANT.format(this)

/** yyyy-MM-dd, the form LocalDateSerializer reads back. */
fun LocalDate.formatDateForJson(): String = DateTimeFormatter.ISO_LOCAL_DATE.format(this)

/** The date and time of the instant in the device's time zone. */
fun Instant.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(this, ZoneId.systemDefault())

fun Instant.isInPast(): Boolean = isBefore(Instant.now())

operator fun Instant.plus(duration: Duration): Instant = plusMillis(duration.inWholeMilliseconds)

operator fun Instant.minus(duration: Duration): Instant = minusMillis(duration.inWholeMilliseconds)
