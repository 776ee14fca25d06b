package app.logging.priority

import java.util.logging.Level

/** Levels by priority name, for `logger.log(LogPriority.ERROR, message, throwable)`. */
object LogPriority {
    @JvmField
    val ERROR: Level = Level.SEVERE
}
