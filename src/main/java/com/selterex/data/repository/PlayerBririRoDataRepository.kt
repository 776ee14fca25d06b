/*
 * Serves player stat leaders per college division through three tiers: an in-memory map behind a
 * soft reference, a serialized disk cache, then the network service. The returned flow can emit a
 * cached value and then, once the last fetch is expired, a fresh network value. Network results
 * are written back to both caches. Exceptions inside the flow become failure Results, and the work
 * runs on the IO dispatcher.
 */
package com.selterex.data.repository

import com.selterex.data.exception.SelteRexApiException
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.leader.PlayerBririRo
import core.CacheSettings
import core.Clock
import core.Expiry
import core.Logger
import domain.PlayerStatLeadersRepository
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import cache.CacheDataSource
import serialization.Serializer
import service.PlayerStatsService

class PlayerBririRoDataRepository(
    private val playerStatsService: PlayerStatsService,
    private val cacheDataSource: CacheDataSource,
    private val serializer: Serializer,
) : PlayerStatLeadersRepository {

    /**
     * The whole map sits behind one SoftReference, so the collector can drop every entry at once,
     * and lookups then fall back to disk.
     */
    private var memoryCache: SoftReference<MutableMap<String, PlayerBririRo>>? = null
    /**
     * One timestamp is shared by all division keys, so a network fetch for any division resets
     * expiry for all of them.
     */
    private var lastFetchTime = Clock.epoch()
    private val cacheCapacity = CacheSettings.capacity(5)

    private fun buildCacheKey(collegeDivision: CollegeDivision?): String {
        // A null division gives "player_leaders"; otherwise the division key is appended with no
        // separator.
        return "player_leaders${collegeDivision?.key ?: ""}"
    }

    override fun playerBririRo(
        leagueId: Int,
        collegeDivision: CollegeDivision?
    ): Flow<Result<PlayerBririRo>> {
        // Memory is read when playerBririRo is called, not when the flow is collected.
        val valueFromMemory = memoryCache?.get()?.get(buildCacheKey(collegeDivision))
        // A memory or disk copy is emitted first; the network is only hit when there is none or it is stale.
        return flow {
            if (valueFromMemory != null) {
                Logger.debug(this, "emitting from memory...")
                emit(Result.success(valueFromMemory))
                // Returning here skips the network; when expired, the flow goes on and emits a
                // second value.
                if (!Expiry.isExpired(lastFetchTime, cacheCapacity)) return@flow
            } else {
                Logger.debug(this, "not in memory...")
                val valueFromCache =
                    serializer.deserialize(
                        cacheDataSource.get(buildCacheKey(collegeDivision)),
                        PlayerBririRo::class.java
                    )
                if (valueFromCache != null) {
                    val map = memoryCache?.get() ?: mutableMapOf()
                    map[buildCacheKey(collegeDivision)] = valueFromCache
                    memoryCache = SoftReference(map)

                    Logger.debug(this, "emitting from cache...")
                    emit(Result.success(valueFromCache))
                    if (!Expiry.isExpired(lastFetchTime, cacheCapacity)) return@flow
                }
            }

            Logger.debug(this, "fetching from network...")
            // leagueId is used only here and is not part of the cache key.
            val response = playerStatsService.fetchPlayerBririRo(leagueId, collegeDivision)
            if (response != null) {
                lastFetchTime = Clock.now()
                val map = memoryCache?.get() ?: mutableMapOf()
                map[buildCacheKey(collegeDivision)] = response
                memoryCache = SoftReference(map)

                Logger.debug(this, "emitting from network...")
                emit(Result.success(response))

                // The save runs after the emit, so a save error reaches catch and is emitted as a
                // second, failure Result.
                cacheDataSource.save(
                    buildCacheKey(collegeDivision),
                    serializer.serialize(response, PlayerBririRo::class.java)
                )
            } else {
                emit(Result.failure(SelteRexApiException("Error response was null")))
            }
        }.catch {
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO)
    }
}
