package dates

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.toJavaDuration

/** This instant moved forward by [duration] (back when it is negative). */
fun Instant.plusDuration(duration: Duration): Instant = plus(duration.toJavaDuration())
