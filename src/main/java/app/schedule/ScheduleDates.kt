package app.schedule

import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The month's short name, e.g. "Sep". */
internal val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM")

private val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

/** The picker key of a day, e.g. "2025-09-06". */
internal fun dateKey(date: LocalDate): String = date.toString()

/** E.g. "September 2025". */
internal fun formatMonthYear(date: LocalDate): String = monthYearFormatter.format(date)

internal fun LocalDate.isToday(): Boolean = this == LocalDate.now()

internal fun LocalDate.isYesterday(): Boolean = this == LocalDate.now().minusDays(1)

internal fun Instant.isFuture(): Boolean = isAfter(Instant.now())

/** The index of [element], or null when the list does not hold it. */
internal fun <T> List<T>.indexOfOrNull(element: T): Int? = indexOf(element).takeIf { it >= 0 }
