package app.repository

import app.cache.MigrationBuilder
import app.api.source.TeamSource
import app.events.ThrottledSource
import com.selterex.domain.model.news.NewsItems
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.minutes

class NewsRepository(private val source: TeamSource) : CachedFetcher {
  override val dispatcher: CoroutineDispatcher = Dispatchers.IO
  val cache = MigrationBuilder<NewsItems>()
  val expiringCache = ThrottledSource(2.minutes)
  override val mutex: Mutex = Mutex()

  fun fetchNews(teams: Set<String>): Flow<NewsItems> {
    // The team ids are joined with no separator, e.g. {"a", "b"} gives "news-ab".
    val cacheKey = "news-${teams.joinToString("")}"
    // Nothing is emitted until there are items. This key has no disk layer: the disk read always yields null and the disk write does
    // nothing.
    return fetchWithCache(
      cache.get(cacheKey),
      { NewsCallback(this, cacheKey, 0)(it) },
      { null },
      { },
      { expiringCache.isExpired(cacheKey) },
      { source.fetchNews(teams).getOrThrow() },
      { NewsCallback(this, cacheKey, 1)(it) as NewsItems },
    ).filterNotNull()
  }
}
