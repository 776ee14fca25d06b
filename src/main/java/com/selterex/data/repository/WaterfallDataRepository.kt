/*
 * Keeps the current ad waterfalls in a StateFlow that is seeded during construction. The seed
 * comes from the "waterfalls2" cache entry, or from WaterfallProvider defaults when no cached
 * value is returned. Saving updates the flow first and then persists the encoded value under the
 * same key.
 */
package com.selterex.data.repository

import adconfig.WaterfallProvider
import ads.WaterfallRepository
import cache.CacheDataSource
import com.selterex.domain.model.ads.Waterfalls
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import serialization.Serializer
import util.log

class WaterfallDataRepository(
    private val cacheDataSource: CacheDataSource,
    private val serializer: Serializer
) : WaterfallRepository {

    /**
     * runBlocking makes the constructor wait on the cache read, so creating this repository blocks
     * the calling thread.
     */
    private val waterfallsState =
        MutableStateFlow(runBlocking { loadFromCache() ?: buildDefaultWaterfalls() })
    private val waterfalls: StateFlow<Waterfalls> = waterfallsState.asStateFlow()

    private suspend fun loadFromCache(): Waterfalls? {
        return cacheDataSource.get("waterfalls2")?.let {
            serializer.parse(it, Waterfalls::class.java)
        }
    }

    private fun buildDefaultWaterfalls() = Waterfalls(
        secondary = WaterfallProvider.secondaryAds(),
        primary = WaterfallProvider.primaryAds(),
        tertiary = WaterfallProvider.tertiaryAds()
    )

    override suspend fun saveWaterfalls(waterfalls: Waterfalls) {
        log("saveWaterfalls: $waterfalls")
        // Observers get the new value even when encoding returns null; then nothing is stored, and
        // a new instance starts from the old cache entry or the defaults.
        waterfallsState.value = waterfalls
        serializer.encode(waterfalls, Waterfalls::class.java)?.let {
            cacheDataSource.put("waterfalls2", it)
        }
    }

    override fun getWaterfalls(): StateFlow<Waterfalls> = waterfalls
}
