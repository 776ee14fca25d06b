package app.settings2

import app.scores.SessionIdProvider2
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
 * The "push" and "logConfig" DataStores. DataStore allows one active store per file in a process,
 * so each store is made once here.
 */
@RunWith(RobolectricTestRunner::class)
class StoresTest {

    @Test
    fun pushTokenIsStoredWithItsSaveTimeAsEpochMillis() = runBlocking {
        val store = TokenStore(RuntimeEnvironment.getApplication())
        assertNull(store.tokenFlow.first())

        store.saveToken(PushToken("abc"), 1_500L)

        assertEquals(PushToken("abc"), store.tokenFlow.first())
        assertEquals(Instant.ofEpochMilli(1_500L), store.tokenRetrievedFlow.first())
    }

    @Test
    fun sessionIdIsCreatedOnceAndThenReadBackFromLogConfig() = runBlocking {
        val store = LogConfigStore(RuntimeEnvironment.getApplication())
        assertNull(store.getSessionId())

        val created = SessionIdProvider2(store, Dispatchers.IO).getSessionId()

        assertEquals(created.value, store.getSessionId())
        assertEquals(created, SessionIdProvider2(store, Dispatchers.IO).getSessionId())
        store.saveAbValue(42)
        assertEquals(42, store.getAbValue())
    }
}
