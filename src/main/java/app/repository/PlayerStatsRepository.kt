/*
 * Serves one player's season stats as a flow through fetchWithCache, pairing a memory cache and a
 * serialized string-store copy under one key with a ten-minute expiry; PlayerStatsCallback fills
 * the memory cache and, for fetched stats, stamps the fetch time only when a roster is present.
 */
package app.repository

import app.cache.MigrationBuilder
import app.api.source.ScheduleSource
import app.events.ThrottledSource
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.stats.season.PlayerStats
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.minutes

class PlayerStatsRepository(
  private val api: ScheduleSource,
  private val store: ApiClient,
  private val dataSource: Serializer,
) : CachedFetcher {
  override val dispatcher: CoroutineDispatcher = Dispatchers.IO
  val cache = MigrationBuilder<PlayerStats>()
  /**
   * Ten minutes here, against five for leaders and two for news.
   */
  val expiringCache = ThrottledSource(10.minutes)
  override val mutex: Mutex = Mutex()

  fun fetchPlayerStats(playerId: Int): Flow<PlayerStats> {
    // One key per player, e.g. player 42 gives "player_stats_42". Memory and disk use this same
    // key. Nothing is emitted until there are stats.
    val cacheKey = "player_stats_$playerId"
    // The API Result is unwrapped in the fetch step, so a failure throws there, whereas the
    // leaders flow unwraps it in its final callback.
    return fetchWithCache(
      cache.get(cacheKey),
      { PlayerStatsCallback(this, cacheKey, 0)(it) },
      { store.getString(cacheKey)?.let { dataSource.decode<PlayerStats>(it) } },
      { value: PlayerStats -> dataSource.encodeCoroutine(value)?.let { store.putString(cacheKey, it) } },
      { expiringCache.isExpired(cacheKey) },
      { api.getPlayerStats(playerId).getOrThrow() },
      { PlayerStatsCallback(this, cacheKey, 1)(it) as PlayerStats },
    ).filterNotNull()
  }
}
