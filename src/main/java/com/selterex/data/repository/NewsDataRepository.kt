/*
 * Emits news for a league and a set of favorite teams as Results, backed by a single in-memory
 * entry keyed on both arguments. That entry is refreshed from the network after a one-minute TTL,
 * and a null response becomes a failure.
 */
package com.selterex.data.repository

import com.selterex.data.exception.SelteRexApiException
import com.selterex.domain.model.news.NewsItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import repositories.NewsRepository
import services.NewsService
import util.CacheTtl
import util.Clock
import util.Expiry
import util.Logger

internal class NewsDataRepository(
  private val newsService: NewsService,
) : NewsRepository {
  private var cachedItems: NewsItems? = null
  private var cachedKey: Pair<Int, Set<Int>>? = null
  private var lastFetchMark = Clock.monotonicMark()
  private val cacheTtl = CacheTtl.create(minutes = 1)
  override fun getNews(leagueId: Int, favoriteTeamIds: Set<Int>): Flow<Result<NewsItems>> {
    // The cache is read when getNews is called, not when the flow is collected. A cache keyed (5,
    // {1, 2}) gives null for (5, {1}).
    val valueFromMemory = cachedItems.takeIf { cachedKey == leagueId to favoriteTeamIds }
    return flow {
      // Serve the in-memory copy first; go to the network only if it is missing or expired.
      if (valueFromMemory != null) {
        Logger.log(this, "emitting from memory...")
        emit(Result.success(valueFromMemory))
        // A fresh cache ends the flow after one emission, while an expired cache emits twice:
        // first from memory, then from the network.
        if (!Expiry.isExpired(lastFetchMark, cacheTtl)) return@flow
      } else {
        Logger.log(this, "not in memory...")
      }
      Logger.log(this, "fetching from network...")
      newsService.getNews(leagueId, favoriteTeamIds)
        ?.let { response ->
          val items = NewsItems(
            response.items ?: emptyList(),
            response.featuredItems ?: emptyList(),
          )
          cachedItems = items
          cachedKey = leagueId to favoriteTeamIds
          // The TTL counts from this successful fetch.
          lastFetchMark = Clock.monotonicMark()
          Logger.log(this, "emitting from network...")
          emit(Result.success(items))
        } ?: emit(Result.failure(SelteRexApiException("Error response was null")))
    }.catch {
      // Exceptions thrown upstream, such as from newsService.getNews, are emitted as a failure
      // Result.
      emit(Result.failure(it))
    }.flowOn(Dispatchers.IO)
  }
}
