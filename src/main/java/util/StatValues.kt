package util

/**
 * A stat's text as a number to compare: "45%" and "3.5" as they read, a time "31:12" in seconds,
 * a made-attempted pair "5-12" as its rate. Text that is no number compares lowest.
 */
fun String.toDescendingValue(): Double = statNumber() ?: Double.NEGATIVE_INFINITY

/** As [toDescendingValue], but text that is no number compares highest (the lower value is better). */
fun String.toAscendingValue(): Double = statNumber() ?: Double.POSITIVE_INFINITY

private fun String.statNumber(): Double? {
    val text = trim().removeSuffix("%")
    text.toDoubleOrNull()?.let { return it }
    val time = text.split(':')
    if (time.size == 2) return time[0].toDoubleOrNull()?.let { m -> time[1].toDoubleOrNull()?.let { s -> m * 60 + s } }
    val pair = text.split('-', '/')
    if (pair.size == 2) {
        val made = pair[0].toDoubleOrNull() ?: return null
        val tried = pair[1].toDoubleOrNull() ?: return null
        return if (tried == 0.0) 0.0 else made / tried
    }
    return null
}
