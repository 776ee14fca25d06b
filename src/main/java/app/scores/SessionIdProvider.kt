/*
 * Supplies logging identifiers that persist through logDataSource: a session id and an A/B value,
 * each read back if stored and otherwise generated once and saved. initSession loads the A/B value
 * into logCount and logs it.
 */
package app.scores

import app.events.LogIdProvider

import logging.LogDataSource

import util.LogHelpers

import java.util.UUID

class SessionIdProvider(
    val logDataSource: LogDataSource,
) : LogIdProvider {
    var logCount = 0

    // Reuses the stored A/B value, otherwise picks a new one and stores it
    suspend fun generateLogCounter(): Int {
        val value = logDataSource.getAbValue()
        if (value != null) return value
        // The range is inclusive, giving 10000 possible values from 0 to 9999.
        val nextId = (0..9999).random()
        logDataSource.saveAbValue(nextId)
        return nextId
    }

    override suspend fun createSessionId(): String {
        val sessionId = logDataSource.getSessionId()
        if (sessionId != null) return sessionId
        // Dashes are removed before cutting, so the id is the first 12 hex digits of the UUID.
        val uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 12)
        logDataSource.saveSessionId(uuid)
        return uuid
    }

    override suspend fun initSession() {
        logCount = generateLogCounter()
        val logger = LogHelpers.loggerFor(this@SessionIdProvider)
        LogHelpers.logInfo(logger, "AB: $logCount")
    }

}
