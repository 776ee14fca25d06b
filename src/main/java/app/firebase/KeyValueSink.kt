package app.firebase

/** A receiver of user properties, custom keys and crash-log lines (the Firebase attribution). */
interface KeyValueSink {
    /** One user property, also kept as a custom key of crash reports. */
    fun setUserProperty(key: String, value: String)

    fun log(message: String)

    fun recordException(throwable: Throwable)
}
