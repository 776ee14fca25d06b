/*
 * Makes sure a session id is stored for logging by tying id lookup to the lifecycle. On create and
 * on resume, a coroutine on the given dispatcher reads the stored id and creates a random one only
 * when none exists.
 */
package app.scores

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selterex.domain.model.config.SessionId
import java.util.UUID
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch
import logging.LogDataSource

class SessionIdProvider2(
    val logDataSource: LogDataSource,
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher
) : DefaultLifecycleObserver {

    val sessionTimeout = 30.minutes

    // Generates a fresh session id and stores it in the log data source.
    suspend fun createSessionId(): SessionId {
        // UUID.randomUUID gives a random version 4 UUID, so two ids match only by chance.
        val newId = UUID.randomUUID().toString()
        val sessionId = SessionId(newId)
        logDataSource.setSessionId(sessionId)
        return sessionId
    }

    suspend fun getSessionId(): SessionId {
        val sessionId = logDataSource.getSessionId()
        // A new id is created only when the read returns null. Once an id is saved, repeated calls
        // return that same id.
        return if (sessionId != null) {
            SessionId(sessionId)
        } else {
            createSessionId()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The result is discarded, so the call matters only because it stores an id. The work is
        // cancelled together with the owner's lifecycle scope.
        owner.lifecycleScope.launch(dispatcher) {
            getSessionId()
        }
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycleScope.launch(dispatcher) {
            getSessionId()
        }
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}
