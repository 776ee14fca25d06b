package util

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/** Date texts of the View screens. */
object DateFormatter {
    /** A month heading, e.g. "September 2024", in the device's language. */
    fun format(date: LocalDate): String = DateTimeFormat.forPattern("MMMM yyyy").print(date)
}
