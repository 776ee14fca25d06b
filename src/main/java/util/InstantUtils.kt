package util

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.toJavaDuration

object InstantUtils {
    /** [instant] moved on by a kotlin.time [duration]. */
    fun plus(instant: Instant, duration: Duration): Instant = instant.plus(duration.toJavaDuration())
}
