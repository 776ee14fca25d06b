/*
 * Serves standings as a flow of Result values, layering an in-memory list, a serialized copy in
 * CacheDataSource under "standings2", and StandingsService. Each collected flow first emits the
 * memory or disk copy, then, once the last successful fetch has expired, emits the network result
 * and writes it back to both caches. saveTabs writes the same two stores, and all flows from one
 * instance share these mutable fields.
 */
package com.selterex.data.repository

import cache.CacheDataSource
import com.selterex.data.exception.SelteRexApiException
import com.selterex.domain.response.StandingsTab
import domain.StandingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import serializer.Serializer
import service.StandingsService
import util.Instant
import util.isExpired
import util.log
import util.minToMills

class StandingsDataRepository(
    private val cacheDataSource: CacheDataSource,
    private val standingsService: StandingsService,
    private val serializer: Serializer,
) : StandingsRepository {

    /**
     * Starts at 0 and changes only after a successful network emission, so null or tab-less
     * responses leave it unchanged.
     */
    private var lastFetchTime: Long = 0L
    private val maxFuzz: Int = 1.minToMills()
    private var cachedTabs: List<StandingsTab>? = null

    override suspend fun saveTabs(standingsTabs: List<StandingsTab>) {
        // An empty list is ignored, keeping the previous memory and disk copies.
        if (standingsTabs.isNotEmpty()) {
            cachedTabs = standingsTabs
            val serializedTabs = serializer.serialize(standingsTabs, StandingsTab::class.java)
            cacheDataSource.put("standings2", serializedTabs)
        }
    }

    /**
     * leagueId reaches only the network call; neither cache is keyed by it.
     */
    override fun standings(leagueId: Int): Flow<Result<List<StandingsTab>>> {
        // the in-memory value is taken when the flow is created, not when it is collected
        val inMemoryStandings: List<StandingsTab>? = cachedTabs
        return flow {
            if (inMemoryStandings != null) {
                log("emitting from memory...")
                emit(Result.success(inMemoryStandings))
            } else {
                log("not in memory...")
                // A missing key gives an empty list, which is then stored as non-null, so later
                // flows emit it from memory without reading disk.
                val cachedStandings: List<StandingsTab> = cacheDataSource
                    .get("standings2")?.let { json -> serializer.deserialize(json, StandingsTab::class.java) }.orEmpty()
                cachedTabs = cachedStandings
                log("emitting from cache...")
                emit(Result.success(cachedStandings))
            }

            if (!lastFetchTime.isExpired(maxFuzz)) return@flow
            log("fetching from network...")
            val networkResponse = standingsService.getStandings(leagueId) ?: run {
                emit(Result.failure(SelteRexApiException("Error response was null")))
                return@flow
            }

            val networkStandings = networkResponse.tabs ?: run {
                emit(Result.failure(SelteRexApiException("Error parsing response")))
                return@flow
            }

            cachedTabs = networkStandings
            lastFetchTime = Instant.now()
            log("emitting from network...")
            // The disk write runs after this emit.
            emit(Result.success(networkStandings))

            // cache latest response
            cacheDataSource.put("standings2", serializer.serialize(networkStandings, StandingsTab::class.java))
        }.catch { error ->
            emit(Result.failure(error))
        }.flowOn(Dispatchers.IO)
    }
}
