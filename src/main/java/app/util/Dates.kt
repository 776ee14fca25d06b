package app.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** True when this is the device's current date. */
fun LocalDate.isToday(): Boolean = this == LocalDate.now()

/** Clock time in the 12-hour form, e.g. "7:30 PM". */
val timeFormatter12: Lazy<DateTimeFormatter> = lazy { DateTimeFormatter.ofPattern("h:mm a") }

/** Clock time in the 24-hour form, e.g. "19:30". */
val timeFormatter24: Lazy<DateTimeFormatter> = lazy { DateTimeFormatter.ofPattern("H:mm") }
