package datetime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/** True once the instant is not after the device clock's now. */
val Instant.hasStarted: Boolean get() = !isAfter(Instant.now())

/** The date of the instant in the device's time zone. */
val Instant.toLocalDate: LocalDate get() = atZone(ZoneId.systemDefault()).toLocalDate()

/** The date and time of the instant in the device's time zone. */
val Instant.toLocalDateTime: LocalDateTime get() = atZone(ZoneId.systemDefault()).toLocalDateTime()
