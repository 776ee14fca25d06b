/*
 * Serves a league's standings tabs as a Flow by handing fetchWithCache three sources in turn: an
 * in-memory MigrationBuilder entry, a serialized copy stored through the ApiClient, and the
 * GameSource over the network. A per-key ThrottledSource decides when the network is consulted.
 * Dispatchers.IO is exposed as the CachedFetcher dispatcher.
 */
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
    internal val cache = MigrationBuilder<List<StandingsTab>>()
    /**
     * Freshness window of 90 seconds, checked per key before each network fetch.
     */
    internal val staleness = ThrottledSource(90.seconds)
    override val mutex: Mutex = Mutex()

    /** The standings tabs of the league; a fetch that yields nothing emits nothing. */
    @Suppress("UNCHECKED_CAST")
    fun fetchStandings(leagueId: Int): Flow<List<StandingsTab>> {
        // The league in the key gives each league its own cache entry, stored copy and freshness
        // record.
        val key = "standings-$leagueId"
        // getOrThrow turns a failed game fetch into an exception, and a null mapper result becomes
        // an empty list. The stored copy is written only when encoding yields a non-null string.
        return fetchWithCache(
            inMemory = cache.get(key),
            saveToMemory = { StandingsMapper(this, key, 0)(it) },
            fetchFromCache = { api.getString(key)?.let { drawerRepository.decode<List<StandingsTab>>(it) } },
            saveToCache = { value -> drawerRepository.encodeCoroutine(value)?.let { api.putString(key, it) } },
            shouldFetchFromNetwork = { staleness.isExpired(key) },
            fetchFromNetwork = { groceryRepository.fetchGames(leagueId).getOrThrow() },
            processNetworkResponse = { response -> StandingsMapper(this, key, 1)(response) as List<StandingsTab>? ?: emptyList() },
        ).filterNotNull()
    }
}
