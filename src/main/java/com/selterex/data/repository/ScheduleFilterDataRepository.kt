/*
 * Keeps an in-memory list of schedule filters that is backed by the cache entry "scheduleFilters".
 * The list is loaded once when the repository is built, and each save writes it back to the cache.
 * Collectors of filtersFlow get only a change signal, so they must read filters to get the new
 * list.
 */
package com.selterex.data.repository

import com.selterex.domain.model.schedule.filter.ScheduleFilter
import datasource.CacheDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import repository.ScheduleFilterRepository
import app.serialization.Serializer

class ScheduleFilterDataRepository(
    private val cacheDataSource: CacheDataSource,
    private val serializer: Serializer
) : ScheduleFilterRepository {

    /**
     * Only save can replace this list after init.
     */
    override var filters: List<ScheduleFilter>
        private set

    /**
     * This flow has the default settings, with no replay and no buffer. A collector that
     * subscribes late misses earlier signals, and emit suspends until every active collector has
     * taken the signal.
     */
    private val filtersChannel = MutableSharedFlow<Unit>()
    override val filtersFlow: SharedFlow<Unit> = filtersChannel.asSharedFlow()

    init {
        // Cached filters are loaded synchronously when the repository is created
        filters = runBlocking {
            // If there is no cached JSON, the let block is skipped and the null result falls back
            // to an empty list.
            cacheDataSource.jsonFor("scheduleFilters")?.let {
                serializer.decode<List<ScheduleFilter>>(it)
            }
        } ?: listOf()
    }

    override suspend fun save(filters: List<ScheduleFilter>?) {
        withContext(Dispatchers.IO) {
            // A null argument becomes an empty list in memory, while the cache entry is removed
            // below.
            this@ScheduleFilterDataRepository.filters = filters ?: listOf()

            // The signal is sent before anything is persisted, so collectors already see the new
            // list even if the cache write fails.
            filtersChannel.emit(Unit)

            val filtersString = filters?.let {
                serializer.encodeCoroutine(filters)
            }

            if (filtersString != null ) {
                cacheDataSource.save("scheduleFilters", filtersString, false)
            } else {
                cacheDataSource.remove("scheduleFilters")
            }
        }
	}

}
