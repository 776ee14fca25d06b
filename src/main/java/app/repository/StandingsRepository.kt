package app.repository

import app.cache.MigrationBuilder
import app.api.source.GameSource
import app.events.ThrottledSource
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.response.StandingsTab
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.seconds

class StandingsRepository(
    private val api: ApiClient,
    private val groceryRepository: GameSource,
    private val drawerRepository: Serializer,
) : CachedFetcher {

    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val cache = MigrationBuilder<List<StandingsTab>>()
    private val staleness = ThrottledSource(90.seconds)
    override val mutex: Mutex = Mutex()

    /** The standings tabs of the league; a fetch that yields nothing emits nothing. */
    fun fetchStandings(leagueId: Int): Flow<List<StandingsTab>> {
        // The league in the key gives each league its own cache entry, stored copy and freshness
        // record.
        val key = "standings-$leagueId"
        return fetchWithCache(
            inMemory = cache.get(key),
            saveToMemory = { cache.put(it, key) },
            fetchFromCache = { api.getString(key)?.let { drawerRepository.decode<List<StandingsTab>>(it) } },
            saveToCache = { value -> drawerRepository.encodeCoroutine(value)?.let { api.putString(key, it) } },
            shouldFetchFromNetwork = { staleness.isExpired(key) },
            fetchFromNetwork = { groceryRepository.fetchGames(leagueId).getOrThrow() },
            processNetworkResponse = { response ->
                staleness.recordTime(key)
                response.standingsTabs.orEmpty()
            },
        ).filterNotNull()
    }
}
