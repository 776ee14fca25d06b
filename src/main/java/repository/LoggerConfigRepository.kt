package repository

/** The log settings kept in memory; saves go on to the store in the background. */
interface LoggerConfigRepository {
    fun saveShowLogsPercent(percent: Int)

    fun getDebugId(): String?

    fun saveDebugId(debugId: String)
}
