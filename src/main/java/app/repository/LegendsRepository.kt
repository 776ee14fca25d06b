/*
 * Serves a season's legend notes: loadLegends gives fetchWithCache the in-flight entry, a read and
 * a write of the stored copy through api, a check against a 12-hour ThrottledSource, and a fetch
 * from legendService; getLegend turns one entry of the first result into a LegendNote.
 */
package app.repository

import app.cache.MigrationBuilder
import app.events.ThrottledSource
import app.model.LegendNote
import app.util3.ApiClient
import app.data.schedule.AppUpdateRepository
import app.serialization.Serializer
import com.selterex.domain.response.LegendKey
import com.selterex.domain.response.LegendsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.hours

/** Legend notes looked up by [LegendKey]. */
class LegendsRepository(
    private val legendService: AppUpdateRepository,
    private val api: ApiClient,
    private val store: Serializer,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val inFlight: MigrationBuilder<LegendsResponse> = MigrationBuilder()
    val cache: ThrottledSource = ThrottledSource(12.hours)
    override val mutex: Mutex = Mutex()

    fun loadLegends(seasonId: Int): Flow<LegendsResponse> {
        // Season 5 gives "legends-5", one key for the in-flight entry, the stored copy and the
        // ThrottledSource.
        val cacheKey = "legends-$seasonId"
        // Both callbacks go through LegendsCallback: kind 0 puts the value into inFlight, kind 1
        // records the key in cache and hands the response back, cast to LegendsResponse;
        // filterNotNull keeps null emissions from reaching collectors.
        return fetchWithCache(
            inFlight.get(cacheKey),
            { LegendsCallback(this, cacheKey, 0)(it) },
            { api.getString(cacheKey)?.let { store.decode<LegendsResponse>(it) } },
            { value: LegendsResponse -> store.encodeCoroutine(value)?.let { api.putString(cacheKey, it) } },
            { cache.isExpired(cacheKey) },
            { legendService.loadById(seasonId).getOrThrow() },
            { LegendsCallback(this, cacheKey, 1)(it) as LegendsResponse },
        ).filterNotNull()
    }

    /**
     * Only the first emitted result is read. This returns null when nothing is emitted, the fetch
     * failed, there are no legends, or the key is absent.
     */
    suspend fun getLegend(seasonId: Int, rawKey: String): LegendNote? =
        loadLegends(seasonId).firstOrNull()?.legends
            ?.get(LegendKey(rawKey))
            ?.let { legend -> LegendNote(legend.label, legend.note) }
}
