/*
 * Serves one game's details as a Flow by handing fetchWithCache the in-flight entry, a callback
 * that puts into inFlight, a read and a write of the stored copy through api, a check against a
 * 30-second ThrottledSource, the network fetch, and a GameDetailsCacheWriter.
 */
package app.repository

import app.cache.MigrationBuilder
import app.events.ThrottledSource
import app.util3.ApiClient
import app.api.source.TeamSource
import app.serialization.Serializer
import com.selterex.domain.response.GameDetailsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.seconds

class GameDetailsRepository(
    private val api: ApiClient,
    private val store: Serializer,
    private val gameSource: TeamSource,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val inFlight: MigrationBuilder<GameDetailsResponse> = MigrationBuilder()
    val cache: ThrottledSource = ThrottledSource(30.seconds)
    override val mutex: Mutex = Mutex()

    fun loadGameDetails(gameId: Int): Flow<GameDetailsResponse?> {
        // Game 7 gives "gd-7"; the in-flight and stored copies share this key, while the
        // ThrottledSource is keyed by the bare id "7".
        val cacheKey = "gd-$gameId"
        // getOrThrow turns a failed gameSource fetch into an exception thrown inside the fetch
        // lambda.
        return fetchWithCache(
            inFlight.get(cacheKey),
            { inFlight.put(value = it, key = cacheKey) },
            { api.getString(cacheKey)?.let { store.decode<GameDetailsResponse>(it) } },
            { value: GameDetailsResponse -> store.encodeCoroutine(value)?.let { api.putString(cacheKey, it) } },
            { cache.isExpired(gameId.toString()) },
            { gameSource.fetchGameDetails(gameId).getOrThrow() },
            GameDetailsCacheWriter(this, gameId),
        )
    }
}
