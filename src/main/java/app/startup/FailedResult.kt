package app.startup

/** What AppLifecycleObserver's start-up work last came to: [Idle] until a failure is [Failed]. */
sealed interface AdState {
    data object Idle : AdState
}

/**
 * Wraps a Throwable so a failure can be passed around as a value.
 */
data class Failed(val throwable: Throwable) : AdState
