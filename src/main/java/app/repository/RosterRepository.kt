package app.repository

import app.cache.CacheStore
import app.events.ThrottledSource
import app.memory.RosterCache
import app.util3.ApiClient
import app.api.source.ScoresSource
import com.selterex.domain.response.RosterResponse
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class RosterRepository(
  private val rosterDataSource: ScoresSource,
  private val api: ApiClient,
  private val cache: CacheStore
) : CachedFetcher {
  override val dispatcher: CoroutineDispatcher = Dispatchers.IO

  internal val memoryCache = RosterCache()
  private val staleTimer = ThrottledSource(duration = 1.hours)
  override val mutex = Mutex()

  fun getRoster(id: Int): Flow<RosterResponse?> {
    // The same key is shared by the memory cache, the disk cache and the stale timer.
    val cacheKey = "roster-$id"
    return fetchWithCache(
      inMemory = memoryCache.get(cacheKey) as RosterResponse?,
      saveToMemory = RosterResponseHandler(this, cacheKey),
      fetchFromCache = { cache[cacheKey] },
      saveToCache = { response -> cache.put(response, cacheKey) },
      shouldFetchFromNetwork = { staleTimer.isStale(cacheKey) },
      fetchFromNetwork = {
        api.getRoster(id)
      },
      processNetworkResponse = { response: RosterResponse ->
        staleTimer.updateTimestamp(cacheKey)
        response
      }
    )
  }
}
