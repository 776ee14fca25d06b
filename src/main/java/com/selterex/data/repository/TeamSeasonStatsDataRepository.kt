/*
 * Serves team season stats for one league and optional college division as a flow. The flow first
 * emits sections held in memory or, failing that, in the disk cache. It then calls the network
 * unless a cached value was emitted and that division's last network refresh is still within
 * cacheDuration. Non-empty network sections update memory and the refresh times, are emitted, and
 * are then written to the disk cache. A null response, empty sections or any thrown exception is
 * emitted as Result.failure, possibly after a cached success.
 */
package com.selterex.data.repository

import cache.CacheDataSource
import com.selterex.data.exception.SelteRexApiException
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import repository.TeamSeasonStatsRepository
import serialization.Serializer
import service.TeamStatsService
import util.Durations
import util.Timestamp
import util.log
import util.needsRefresh

class TeamSeasonStatsDataRepository(
    private val teamStatsService: TeamStatsService,
    private val cacheDataSource: CacheDataSource,
    private val serializer: Serializer
) : TeamSeasonStatsRepository {

    /**
     * Maps each cache key to its sections; the SoftReference lets the garbage collector drop the
     * whole map, and each write wraps the map in a new reference.
     */
    private var memoryCache: SoftReference<MutableMap<String, List<TeamSeasonStatsSection>>>? = null
    /**
     * The latest refresh of any division, and it is set only after a network call returns
     * non-empty sections. Freshness is judged per division by lastUpdatedByKey.
     */
    private var lastUpdated: Long = Timestamp.unset()
    /**
     * Starts empty and is filled only by network results, never from the disk cache, so a disk hit
     * alone never marks a key as fresh.
     */
    private val lastUpdatedByKey = mutableMapOf<String, Long>()
    private val cacheDuration = Durations.create(minutes = 10)

    override fun teamSeasonStats(
        leagueId: Int,
        collegeDivision: CollegeDivision?
    ): Flow<Result<List<TeamSeasonStatsSection>>> {
        // The memory value is read when the flow is created, not when it is collected
        val memoryValue = memoryCache?.get()?.get(buildCacheKey(collegeDivision))

        return flow {
            // True once a memory or disk value was emitted; only then may a fresh key end the flow
            // before the network call.
            var success = false

            // Emit [fast] path, memory
            if (memoryValue != null) {
                log("emitting from memory...")
                emit(Result.success(memoryValue))
                success = true
            } else {
                log("not in memory...")

                serializer.decode(
                    cacheDataSource.get(buildCacheKey(collegeDivision)),
                    TeamSeasonStatsSection::class.java
                )?.let {
                    // Starts a new map when the reference was never set or has been cleared,
                    // keeping entries for other divisions otherwise.
                    val updatedMemoryValue = memoryCache?.get() ?: mutableMapOf()
                    updatedMemoryValue[buildCacheKey(collegeDivision)] = it
                    memoryCache = SoftReference(updatedMemoryValue)
                    log("emitting from cache...")
                    emit(Result.success(it))
                    success = true
                }
            }

            // Emit [slow] path
            val keyUpdated = lastUpdatedByKey[buildCacheKey(collegeDivision)] ?: Timestamp.unset()
            // A miss in both caches always fetches. With a hit refreshed 4 minutes ago the flow
            // ends; at 12 minutes the collector gets the cached value and then the network result.
            if (success && keyUpdated.needsRefresh(cacheDuration).not()) {
                return@flow
            }

            log("fetching from network...")
            val response = teamStatsService.fetch(leagueId, collegeDivision)

            if (response == null) {
                emit(Result.failure(SelteRexApiException("Error response was null")))
                return@flow
            }
            // Null or empty sections become null, so they are reported as a parse error and leave
            // the refresh times unchanged, letting the next call fetch again.
            val sections = response.sections.takeIf { response.sections.isNullOrEmpty().not() }
            if (sections != null) {
                lastUpdated = Timestamp.current()
                lastUpdatedByKey[buildCacheKey(collegeDivision)] = lastUpdated
            }

            sections?.let {
                val updatedMemoryValue = memoryCache?.get() ?: mutableMapOf()
                updatedMemoryValue[buildCacheKey(collegeDivision)] = it
                memoryCache = SoftReference(updatedMemoryValue)

                log("emitting from network...")
                emit(Result.success(it))

                // Runs after the emit, so the collector receives the data before the disk write
                // happens.
                cacheDataSource.put(
                    buildCacheKey(collegeDivision),
                    serializer.encodeList(it, TeamSeasonStatsSection::class.java)
                )
            } ?: run {
                emit(Result.failure(SelteRexApiException("Error parsing response")))
            }
        }.catch { cause ->
            emit(Result.failure(cause))
        }.flowOn(Dispatchers.b())
    }

    /**
     * A null division gives "team_season_stats"; a division whose key is "d1" gives
     * "team_season_statsd1".
     */
    private fun buildCacheKey(collegeDivision: CollegeDivision?): String {
        return "team_season_stats${collegeDivision?.key ?: ""}"
    }
}
