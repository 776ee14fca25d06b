package util

import java.time.LocalDate

/** True for today and any later day (the device's date). */
val LocalDate.isOnOrAfterToday: Boolean get() = !isBefore(LocalDate.now())
