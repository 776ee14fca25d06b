package app.repository

import app.cache.MemoryCache
import app.api.source.GameSource
import app.events.ThrottledSource
import app.storage.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.league.Standings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.seconds

class StandingsRepository(
    private val api: ApiClient,
    private val groceryRepository: GameSource,
    private val drawerRepository: Serializer,
) : CachedFetcher {

    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val cache = MemoryCache()
    private val staleness = ThrottledSource(90.seconds)
    override val mutex: Mutex = Mutex()

    /**
     * The cache holds untyped values; only the List part of this cast is checked at runtime,
     * element types are not.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchStandings(year: Int): Flow<List<Standings>> {
        // The year in the key gives each season its own cache entry, stored copy and freshness
        // record.
        val key = "standings-$year"
        return fetchWithCache(
            cached = cache.get(key) as List<Standings>?,
            cacheResult = { cache.put(key, it) },
            load = { api.getStandings(key) },
            store = { api.saveStandings(key, it) },
            isFresh = { staleness.isRecent(key) },
            refresh = { groceryRepository.fetchGames(year) },
            onFetched = { staleness.recordRefresh(key) },
        )
    }
}
