package providers

import androidx.compose.runtime.staticCompositionLocalOf

/** Logs a user event by name with its details. */
fun interface EventLogger {
    fun logEvent(name: String, details: Map<String, Any?>)
}

/** The screen's event logger; none until the shell provides one (then events are not logged). */
val LocalEventLogger = staticCompositionLocalOf<EventLogger?> { null }
