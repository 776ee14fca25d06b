package app.time

import java.time.Instant
import java.time.ZoneId

/** The instant's date in the default time zone, as ISO text ("2025-09-06"). */
fun Instant.formatDate(): String = atZone(ZoneId.systemDefault()).toLocalDate().toString()
