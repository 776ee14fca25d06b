package datetime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/** True once the instant is not after the device clock. */
val Instant.hasStarted: Boolean get() = !isAfter(Instant.now())

/** The instant as wall-clock time in the device's time zone. */
val Instant.toLocalDateTime: LocalDateTime get() = LocalDateTime.ofInstant(this, ZoneId.systemDefault())

val Instant.toLocalDate: LocalDate get() = toLocalDateTime.toLocalDate()
