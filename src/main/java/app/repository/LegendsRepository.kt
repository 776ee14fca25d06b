package app.repository

import app.cache.Serializer
import app.events.ThrottledSource
import app.model.LegendNote
import app.util3.ApiClient
import app.source.CollegeLegendsSource
import app.storage.SerializationUtil
import com.selterex.domain.response.LegendKey
import com.selterex.domain.response.LegendsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.hours

/** Legend notes looked up by [LegendKey]. */
class LegendsRepository(
    private val legendService: CollegeLegendsSource,
    private val api: ApiClient,
    private val store: SerializationUtil,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val inFlight: Serializer<LegendsResponse> = Serializer()
    /**
     * A twelve-hour window per season key.
     */
    val cache: ThrottledSource = ThrottledSource(12.hours)
    override val mutex: Mutex = Mutex()

    fun loadLegends(seasonId: Int): Flow<Result<LegendsResponse>> {
        // One key serves storage, in-flight and throttle.
        val cacheKey = "legends-$seasonId"
        return fetchWithCache(
            inFlight.get(cacheKey),
            LegendsCallback(this, cacheKey, 0),
            { store.read<LegendsResponse>(cacheKey) },
            { store.write(cacheKey, it) },
            { cache.shouldRefresh(cacheKey) },
            { legendService.fetchLegends(seasonId) },
            LegendsCallback(this, cacheKey, 1),
        )
    }

    /**
     * Only the first emitted result is read. This returns null when nothing is emitted, the result
     * is a failure, there are no legends, or the key is absent.
     */
    suspend fun getLegend(seasonId: Int, rawKey: String): LegendNote? =
        loadLegends(seasonId).firstOrNull()?.getOrNull()?.legends
            ?.get(LegendKey(rawKey))
            ?.let { legend -> LegendNote(legend.label, legend.note) }
}
