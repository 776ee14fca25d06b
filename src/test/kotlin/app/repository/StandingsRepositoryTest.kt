/*
 * Builds a StandingsRepository by hand, from a Retrofit client on the backend's URL and a
 * DatabaseHelper. One test checks that standings fetched once come back from the stored copy after
 * the backend stops. The other checks that the tab JSON adapter keeps the legend key through a
 * read and a write.
 */
package app.repository

import app.api.ResponseInterceptor
import app.api.ScoresApi
import app.api.source.GameSource
import app.database.DatabaseHelper
import app.serialization.Serializer
import app.util3.ApiClient
import backend.BackendStandIn
import com.selterex.domain.response.LegendKey
import com.selterex.domain.response.StandingsTabJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The standings job: tabs computed by the stand-in, kept in the settings-table cache for a later start. */
@RunWith(RobolectricTestRunner::class)
class StandingsRepositoryTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own backend and helper.
     */
    private val standIn = BackendStandIn.start(0)
    private val helper = DatabaseHelper(RuntimeEnvironment.getApplication(), "standings-test.db", null, 28, 0)

    /**
     * Every call makes a new repository over the same helper, so a second repository shares only
     * what was written to the database.
     */
    private fun repository(): StandingsRepository {
        val api = Retrofit.Builder()
            .baseUrl(standIn.url)
            .client(OkHttpClient.Builder().addInterceptor(ResponseInterceptor()).build())
            .addConverterFactory(Serializer().json().asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ScoresApi::class.java)
        return StandingsRepository(ApiClient(helper), GameSource(api), Serializer())
    }

    @After
    fun tearDown() {
        // runCatching is needed because the first test has already stopped the backend, and a
        // second stop may throw.
        runCatching { standIn.stop() }
        helper.close()
    }

    @Test
    fun standingsComeFromTheBackendAndStayInTheCacheWhenItIsGone() = runBlocking {
        val fetched = repository().fetchStandings(8).first()
        assertEquals(listOf("FBS", "FCS"), fetched.map { it.label })
        assertTrue(fetched.all { !it.sections.isNullOrEmpty() })

        standIn.stop()
        // A new repository has no value in memory: it reads the stored copy, and the failed fetch adds nothing.
        val afterRestart = repository().fetchStandings(8).filterNotNull().toList()
        assertEquals(listOf(fetched), afterRestart)
    }

    @Test
    fun theTabAdapterReadsAndWritesTheLegendKey() {
        val adapter = StandingsTabJsonAdapter(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build())
        // Only k is checked here: it is read into legendKey as LegendKey("st"), and the line after
        // compares a written-then-read copy with this tab.
        val tab = adapter.fromJson("""{"l":"FBS","k":"st"}""")!!
        assertEquals(LegendKey("st"), tab.legendKey)
        assertEquals(tab, adapter.fromJson(adapter.toJson(tab)))
    }
}
