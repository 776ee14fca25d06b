package logging

/** Where the log ids live: the A/B bucket (0..9999) and the current session id. */
interface LogDataSource {
    suspend fun getAbValue(): Int?

    suspend fun saveAbValue(value: Int)

    suspend fun getSessionId(): String?

    suspend fun saveSessionId(sessionId: String)
}
