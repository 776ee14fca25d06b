package app.repository

import app.api.ScoresApi
import app.cache.MigrationBuilder
import app.events.ThrottledSource
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.state.LoadState
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.minutes

/** The season stats of every team of a league (and college division), by stat section. */
class TeamSeasonStatsRepository(
    val api: ScoresApi,
    private val store: ApiClient,
    private val serializer: Serializer,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val cache = MigrationBuilder<List<TeamSeasonStatsSection>>()
    private val expiringCache = ThrottledSource(5.minutes)
    override val mutex: Mutex = Mutex()

    /** [getTeamSeasonStats] as load states: each list a success, an error of the flow a failure. */
    fun asStateFlow(leagueId: Int, collegeDivision: CollegeDivision?): Flow<LoadState<List<TeamSeasonStatsSection>>> =
        getTeamSeasonStats(leagueId, collegeDivision)
            .map<List<TeamSeasonStatsSection>, LoadState<List<TeamSeasonStatsSection>>> { LoadState.Success(it) }
            .catch { emit(LoadState.Failure(it)) }

    /** A fetch that yields nothing emits nothing. */
    fun getTeamSeasonStats(leagueId: Int, collegeDivision: CollegeDivision?): Flow<List<TeamSeasonStatsSection>> {
        // A null division prints "null" in the key, as the other league caches do.
        val cacheKey = "ts-$leagueId-${collegeDivision?.key}"
        return fetchWithCache(
            inMemory = cache.get(cacheKey),
            saveToMemory = { cache.put(it, cacheKey) },
            fetchFromCache = { store.getString(cacheKey)?.let { serializer.decode<List<TeamSeasonStatsSection>>(it) } },
            saveToCache = { value -> serializer.encodeCoroutine(value)?.let { store.putString(cacheKey, it) } },
            shouldFetchFromNetwork = { expiringCache.isExpired(cacheKey) },
            fetchFromNetwork = { api.getTeamSeasonStats(leagueId, collegeDivision?.key) },
            processNetworkResponse = { response ->
                expiringCache.recordTime(cacheKey)
                response.sections.orEmpty()
            },
        ).filterNotNull()
    }
}
