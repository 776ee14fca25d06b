/*
 * Pairs a java.util.TimeZone with a name string.
 */
package app.scores

import java.util.TimeZone

data class TimeZoneData(
    val timeZone: TimeZone,
    val name: String
)
