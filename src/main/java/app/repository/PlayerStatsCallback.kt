package app.repository

import com.selterex.domain.model.stats.season.PlayerStats

// Mode 0 puts the stats into the memory cache; any other mode keeps only stats with a roster.
class PlayerStatsCallback(
  private val repository: PlayerStatsRepository,
  private val cacheKey: String,
  private val mode: Int,
) : Function1<PlayerStats, Any?> {

  override fun invoke(value: PlayerStats): Any? =
    when (mode) {
      0 -> {
        repository.cache.put(value, cacheKey)
        Unit
      }
      else -> {
        val roster = value.roster
        // A null or empty roster returns null and leaves the key's fetch time untouched.
        if (!roster.isNullOrEmpty()) {
          repository.expiringCache.recordTime(cacheKey)
          value
        } else {
          null
        }
      }
    }
}
