package tracking

/** Takes exceptions and messages for crash reporting. */
interface ErrorLogger {
    fun logException(throwable: Throwable)

    fun logMessage(message: String)
}
