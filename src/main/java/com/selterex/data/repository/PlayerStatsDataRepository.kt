/*
 * Serves a team's player stats as a flow of Result values, trying an in-memory map, then a
 * serialized cache, then the network service. A memory or cache hit is emitted first, and the
 * network is skipped only if something was emitted and the team's last successful fetch is still
 * inside the window. Fetched stats refresh the fetch time and memory, are emitted, then written
 * back to the cache.
 */
package com.selterex.data.repository

import com.selterex.data.datasource.CacheDataSource
import com.selterex.data.exception.SelteRexApiException
import com.selterex.data.serialization.Serializer
import com.selterex.data.service.PlayerStatsService
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.repository.PlayerStatsRepository
import com.selterex.util.FetchState
import com.selterex.util.debug
import com.selterex.util.isExpired
import com.selterex.util.ttlMinutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.ConcurrentHashMap

class PlayerStatsDataRepository(
    private val playerStatsService: PlayerStatsService,
    private val cacheDataSource: CacheDataSource,
    private val serializer: Serializer,
) : PlayerStatsRepository {

    /**
     * Freshness window handed to isExpired when deciding whether to skip the network.
     */
    private val pageSize = ttlMinutes(10)
    /**
     * Time of the last successful network fetch per teamId, set only after a non-empty roster
     * arrives, so a memory or cache hit with no recorded fetch still goes to the network.
     */
    private val fetchStates: MutableMap<Int, FetchState> = ConcurrentHashMap()
    private val statsMemory: MutableMap<Int, PlayerStats> = ConcurrentHashMap()

    override fun playerStats(teamId: Int, leagueId: Int): Flow<Result<PlayerStats>> {
        // Read when playerStats is called, not when the flow is collected, so a later collection
        // still emits this snapshot.
        val memoryResult = statsMemory[teamId]
        return flow {
            var emitted = false
            if (memoryResult != null) {
                debug("emitting from memory...")
                emit(Result.success(memoryResult))
                emitted = true
            } else {
                debug("not in memory...")
                val rosterCacheKey = CacheDataSource.keyFor(teamId)
                val cacheJson = cacheDataSource.get(
                    rosterCacheKey
                )
                val cacheResult = serializer.deserialize<PlayerStats>(
                    cacheJson
                )
                if (cacheResult != null) {
                    statsMemory[teamId] = cacheResult
                    debug("emitting from cache...")
                    emit(Result.success(cacheResult))
                    emitted = true
                }
            }

            // Skip the network while the last successful fetch is still fresh
            val lastFetchTime = fetchStates[teamId]
            if (emitted && lastFetchTime != null && !isExpired(lastFetchTime.time(), pageSize)) {
                return@flow
            }

            debug("fetching from network...")
            // Memory, cache and fetch times are all keyed by teamId alone; leagueId only reaches
            // the service.
            val details: PlayerStats? = playerStatsService.fetchPlayerStats(teamId, leagueId)
            if (details == null) {
                emit(Result.failure(SelteRexApiException("Error response was null")))
                return@flow
            }
            // An empty roster counts as a failed parse and leaves memory, cache and fetch time
            // untouched.
            if (details.roster.isEmpty()) {
                emit(Result.failure(SelteRexApiException("Error parsing response")))
                return@flow
            }

            fetchStates[teamId] = FetchState.now()
            statsMemory[teamId] = details
            debug("emitting from network...")
            emit(Result.success(details))

            val json = serializer.serialize(details)
            cacheDataSource.put(CacheDataSource.keyFor(teamId), json)
        }.catch {
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO)
    }
}
