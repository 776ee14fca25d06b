package app.repository

import app.cache.Serializer
import app.events.ThrottledSource
import app.util3.ApiClient
import app.source.GameDetailsService
import app.storage.SerializationUtil
import com.selterex.domain.response.GameDetailsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.seconds

class GameDetailsRepository(
    private val api: ApiClient,
    private val store: SerializationUtil,
    private val gameSource: GameDetailsService,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val inFlight: Serializer<GameDetailsResponse> = Serializer()
    /**
     * Throttle keys are bare game ids, while stored and in-flight data use "gd-" keys.
     */
    val cache: ThrottledSource = ThrottledSource(30.seconds)
    override val mutex: Mutex = Mutex()

    fun loadGameDetails(gameId: Int): Flow<Result<GameDetailsResponse>> {
        val cacheKey = "gd-$gameId"
        // Arguments, in order: in-flight value, in-flight setter, stored read, stored write,
        // refresh check, network fetch, post-fetch hook.
        return fetchWithCache(
            inFlight.get(cacheKey),
            { inFlight.put(value = it, key = cacheKey) },
            { store.read<GameDetailsResponse>(cacheKey) },
            { store.write(cacheKey, it) },
            { cache.shouldRefresh(gameId.toString()) },
            { gameSource.fetchGameDetails(gameId) },
            GameDetailsCacheWriter(this, gameId),
        )
    }
}
