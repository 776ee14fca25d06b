package app.startup

/**
 * Wraps a Throwable so a failure can be passed around as a value.
 */
data class Failed(val throwable: Throwable)
