package app.repository

import app.cache.Serializer
import app.events.ThrottledSource
import app.util3.ApiClient
import app.api.source.ScheduleSource
import app.storage.SerializationUtil
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.league.League
import com.selterex.domain.model.schedule.ScheduleWeek
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.minutes

/** Per-team injury reports for a schedule week. */
class TeamInjuriesRepository(
    val weekService: ScheduleSource,
    private val api: ApiClient,
    private val store: SerializationUtil,
    private val refresher: WeeklyDataRefresher,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val requests: Serializer<List<*>> = Serializer()

    /**
     * A five-minute window per cache key.
     */
    val cache: ThrottledSource = ThrottledSource(5.minutes)
    override val mutex: Mutex = Mutex()

    fun loadTeamInjuries(id: Int, week: ScheduleWeek): Flow<Result<List<*>>> {
        val league: League? = refresher.findLeague(AppLeague.NFL.id)
        // One key serves storage, in-flight and throttle. Team 12, week 3 gives
        // "team-inj-12-3-<season>", and with no league it gives "team-inj-12-3-", ending in a
        // dash.
        val cacheKey = "team-inj-$id-${week.weekId}-${league?.season ?: ""}"
        return fetchWithCache(
            requests.get(cacheKey),
            TeamInjuriesCallback(this, cacheKey, 0),
            { store.read<List<*>>(cacheKey) },
            { store.write(cacheKey, it) },
            { cache.shouldRefresh(cacheKey) },
            FetchSuspendLambda(this, id, week, 0),
            TeamInjuriesCallback(this, cacheKey, 1),
        )
    }
}
