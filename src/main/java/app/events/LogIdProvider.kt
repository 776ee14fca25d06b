package app.events

/** Hands out the stored session (log) id that requests and reports carry. */
interface LogIdProvider {
    suspend fun createSessionId(): String

    suspend fun initSession()
}
