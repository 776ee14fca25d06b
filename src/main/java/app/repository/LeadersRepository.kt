/*
 * Serves player leaders for a league and optional college division as a flow by handing
 * fetchWithCache a memory entry, a serialized copy in the string store, a five-minute expiry check
 * and an API call, with LeadersCallback filling the memory cache and stamping the fetch time.
 */
package app.repository

import app.cache.MigrationBuilder
import app.api.source.ScheduleSource
import app.events.ThrottledSource
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.leader.PlayerBririRo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.minutes

class LeadersRepository(
  private val api: ScheduleSource,
  private val store: ApiClient,
  private val dataSource: Serializer,
) : CachedFetcher {
  override val dispatcher: CoroutineDispatcher = Dispatchers.IO
  val cache = MigrationBuilder<PlayerBririRo>()
  val expiringCache = ThrottledSource(5.minutes)
  override val mutex: Mutex = Mutex()

  fun getBririRo(leagueId: Int, collegeDivision: CollegeDivision?): Flow<PlayerBririRo> {
    // Memory and disk share this key; with league 3 and no division it reads "pl-3-null", as
    // Kotlin prints a null template value as null.
    val cacheKey = "pl-$leagueId-${collegeDivision?.key}"
    return fetchWithCache(
      cache.get(cacheKey),
      { LeadersCallback(this, cacheKey, 0)(it) },
      { store.getString(cacheKey)?.let { dataSource.decode<PlayerBririRo>(it) } },
      { value: PlayerBririRo -> dataSource.encodeCoroutine(value)?.let { store.putString(cacheKey, it) } },
      { expiringCache.isExpired(cacheKey) },
      { api.getPlayerBririRo(leagueId, collegeDivision) },
      { LeadersCallback(this, cacheKey, 1)(it.getOrThrow()) as PlayerBririRo },
    ).filterNotNull()
  }
}
