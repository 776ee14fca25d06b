package app.repository

import com.selterex.domain.model.stats.leader.PlayerBririRo

// Mode 0 puts the leaders into the memory cache; any other mode marks the key as fetched and passes them on.
internal class LeadersCallback(
  private val repository: LeadersRepository,
  private val cacheKey: String,
  private val mode: Int,
) : Function1<PlayerBririRo, Any?> {

  override fun invoke(value: PlayerBririRo): Any? =
    when (mode) {
      0 -> {
        // This mode only fills memory. Only the other mode refreshes the key's fetch time.
        repository.cache.put(value, cacheKey)
        Unit
      }
      else -> {
        repository.expiringCache.recordTime(cacheKey)
        value
      }
    }
}
