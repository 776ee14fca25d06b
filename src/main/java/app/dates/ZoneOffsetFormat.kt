package app.dates

import java.time.format.DateTimeFormatter

/** A zone's offset from UTC as hours and minutes, "-0500" or "+0530". */
val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("xx")
