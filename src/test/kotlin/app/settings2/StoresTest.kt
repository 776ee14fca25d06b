/*
 * Checks two DataStore stores taken from the application's graph. The push store keeps a token
 * with its save time, and the log-config store keeps a session id and an A/B value. Each test
 * reads the empty state, writes, and reads back inside runBlocking.
 */
package app.settings2

import app.factory2.AppComponent
import app.scores.SessionIdProvider2
import com.selterex.app.ScoresApplication
import com.selterex.domain.model.push.PushToken
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The "push" and "logConfig" DataStores. DataStore allows one active store per file in a process, so the stores are
 * the application's own, from its graph.
 */
@RunWith(RobolectricTestRunner::class)
class StoresTest {

    private fun graph() = (RuntimeEnvironment.getApplication() as ScoresApplication).generatedComponent() as AppComponent

    @Test
    fun pushTokenIsStoredWithItsSaveTimeAsEpochMillis() = runBlocking {
        val store = graph().pushTokenDataSource.get()
        assertNull(store.tokenFlow.first())

        // The second argument is read as epoch milliseconds, so 1_500 comes back as the Instant
        // 1.5 seconds after the epoch.
        store.saveToken(PushToken("abc"), 1_500L)

        assertEquals(PushToken("abc"), store.tokenFlow.first())
        assertEquals(Instant.ofEpochMilli(1_500L), store.tokenRetrievedFlow.first())
    }

    @Test
    fun sessionIdIsCreatedOnceAndThenReadBackFromLogConfig() = runBlocking {
        val store = graph().dataSource.get()
        assertNull(store.getSessionId())

        val created = SessionIdProvider2(store, Dispatchers.IO).getSessionId()

        assertEquals(created.value, store.getSessionId())
        // A second provider over the same store returns the stored id rather than creating
        // another.
        assertEquals(created, SessionIdProvider2(store, Dispatchers.IO).getSessionId())
        store.saveAbValue(42)
        assertEquals(42, store.getAbValue())
    }
}
