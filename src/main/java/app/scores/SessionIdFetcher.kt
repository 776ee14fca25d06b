/*
 * Keeps a session id in the owner's log data source. A new id is created when none is saved or
 * when the saved one has been idle longer than sessionTimeout.
 */
package app.scores

class SessionIdFetcher(
  private val owner: SessionIdProvider2,
) {
  suspend fun recordSessionTime() {
    owner.logDataSource.recordSessionTime(System.currentTimeMillis())
  }

  suspend fun fetchSessionId() {
    val logDataSource = owner.logDataSource
    if (logDataSource.sessionId() == null) {
      // no saved session_id
      owner.createSessionId()
    }
    else {
      // saved session_id. if expired, create new one
      val lastSessionTime = logDataSource.lastSessionTime()
      // With lastSessionTime 1,000,000 ms and a timeout of 1,800,000 ms, a call after 2,800,000 ms
      // creates a new id. A null time keeps the saved id.
      if (lastSessionTime != null && System.currentTimeMillis() > owner.sessionTimeout.inWholeMilliseconds + lastSessionTime) {
        owner.createSessionId()
      }
      else {
        logDataSource.recordSessionTime(null)
      }
    }
  }
}
