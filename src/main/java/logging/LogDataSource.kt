package logging

import com.selterex.domain.model.config.SessionId

/** Where the A/B value and the session id of the logs are kept. */
interface LogDataSource {
    suspend fun getAbValue(): Int?

    suspend fun saveAbValue(value: Int)

    suspend fun getSessionId(): String?

    suspend fun saveSessionId(sessionId: String)

    suspend fun setSessionId(sessionId: SessionId)
}
