/*
 * Immutable record of one session's ids, index, microsecond timestamp, collection status and
 * installation credentials.
 */
package sessions

data class SessionInfo(val sessionId: String, val firstSessionId: String,
                       val sessionIndex: Int, val eventTimestampUs: Long,
                       val dataCollectionStatus: DataCollectionStatus,
                       val firebaseInstallationId: String,
                       val firebaseAuthenticationToken: String)
