/*
 * Serves rosters through CachedFetcher, using one key per id for the memory cache, the stored
 * string and the staleness timer. The network is consulted only when the timer reports that key
 * expired, and the time is recorded only after a successful fetch.
 */
package app.repository

import app.cache.MigrationBuilder
import app.events.ThrottledSource
import app.serialization.Serializer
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
  private val cache: Serializer
) : CachedFetcher {
  override val dispatcher: CoroutineDispatcher = Dispatchers.IO

  internal val memoryCache = MigrationBuilder<RosterResponse>()
  /**
   * Timer with a one-hour duration, checked by shouldFetchFromNetwork and updated by
   * processNetworkResponse.
   */
  private val staleTimer = ThrottledSource(duration = 1.hours)
  override val mutex = Mutex()

  fun getRoster(id: Int): Flow<RosterResponse?> {
    // For example, id 7 gives "roster-7".
    val cacheKey = "roster-$id"
    // memoryCache is read once here, so a flow collected later still starts from that snapshot.
    return fetchWithCache(
      inMemory = memoryCache.get(cacheKey),
      saveToMemory = RosterResponseHandler(this, cacheKey),
      fetchFromCache = { api.getString(cacheKey)?.let { cache.decode<RosterResponse>(it) } },
      saveToCache = { response -> cache.encodeCoroutine(response)?.let { api.putString(cacheKey, it) } },
      shouldFetchFromNetwork = { staleTimer.isExpired(cacheKey) },
      fetchFromNetwork = {
        rosterDataSource.getRoster(id).getOrThrow()
      },
      processNetworkResponse = { response: RosterResponse ->
        staleTimer.recordTime(cacheKey)
        response
      }
    )
  }
}
