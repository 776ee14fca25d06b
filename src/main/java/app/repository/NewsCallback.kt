package app.repository

import com.selterex.domain.model.news.NewsItem
import com.selterex.domain.model.news.NewsItems
import com.selterex.domain.response.NewsResponse

// Mode 0 puts fetched items into the memory cache; any other mode turns a response into items.
class NewsCallback(
  private val repository: NewsRepository,
  private val cacheKey: String,
  private val mode: Int,
) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? =
    when (mode) {
      0 -> {
        repository.cache.put(value as NewsItems, cacheKey)
        Unit
      }
      else -> {
        val response = value as NewsResponse
        // The key is marked fetched for every response, even one where both lists are null.
        repository.expiringCache.recordTime(cacheKey)
        // Null lists become empty, so NewsItems never holds a null list.
        val league: List<NewsItem> = response.league ?: emptyList()
        val team: List<NewsItem> = response.team ?: emptyList()
        NewsItems(league, team)
      }
    }
}
