package app.news

import android.text.format.DateUtils
import java.time.LocalDateTime
import java.time.ZoneId

/** How long ago this was, in the device's language ("5 minutes ago", "Yesterday", ...). */
fun LocalDateTime.formatAsPrettyRelative(): String =
    DateUtils.getRelativeTimeSpanString(
        atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
        System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS,
    ).toString()
