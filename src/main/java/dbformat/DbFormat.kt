package dbformat

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The pattern of `game.start_time_str`: UTC, fixed width, so text order is time order. */
private val START_TIME_FORMAT: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)

/** The start of this day in the device's zone, in the form of `game.start_time_str`. */
fun LocalDate.toDbDate(): String =
    START_TIME_FORMAT.format(atStartOfDay(ZoneId.systemDefault()))

/** A date column value (`league.pre_start` and its neighbours): ISO `yyyy-MM-dd`. */
fun LocalDate.toDbValue(): String = toString()
