/*
 * Serves a league week's injury lists through fetchWithCache, keyed by league, week and season,
 * with a read and a write of the stored copy through api and a check against a five-minute
 * ThrottledSource. The fetched response is reduced to its teamInjuries by TeamInjuriesCallback,
 * and a null list becomes empty.
 */
package app.repository

import app.cache.MigrationBuilder
import app.events.ThrottledSource
import app.serialization.Serializer
import app.util3.ApiClient
import app.api.source.ScheduleSource
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.league.League
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.response.TeamInjury
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.minutes

/** Per-team injury reports for a schedule week. */
class TeamInjuriesRepository(
    val weekService: ScheduleSource,
    private val api: ApiClient,
    private val store: Serializer,
    private val refresher: WeeklyDataRefresher,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val requests: MigrationBuilder<List<*>> = MigrationBuilder()

    val cache: ThrottledSource = ThrottledSource(5.minutes)
    override val mutex: Mutex = Mutex()

    @Suppress("UNCHECKED_CAST")
    fun loadTeamInjuries(leagueId: Int, week: ScheduleWeek): Flow<List<TeamInjury>?> {
        // The season comes from the first league in the refresher's state that has the NFL id,
        // whatever leagueId is; until refresh fills the list, no league is found.
        val league: League? = refresher.state.value.firstOrNull { it.id == AppLeague.NFL.id }
        // One key serves storage, in-flight and throttle. League 3, week "reg-3" gives
        // "team-inj-3-reg-3-<season>", and with no league it gives "team-inj-3-reg-3-", ending in
        // a dash.
        val cacheKey = "team-inj-$leagueId-${week.weekId}-${league?.season ?: ""}"
        // requests holds untyped lists, so its entry is cast back to List<TeamInjury> under the
        // Suppress annotation; erasure means the element type is not checked at that cast.
        return fetchWithCache(
            requests.get(cacheKey) as List<TeamInjury>?,
            { TeamInjuriesCallback(this, cacheKey, 0)(it) },
            { api.getString(cacheKey)?.let { store.decode<List<TeamInjury>>(it) } },
            { value -> store.encodeCoroutine(value)?.let { api.putString(cacheKey, it) } },
            { cache.isExpired(cacheKey) },
            { weekService.fetchWeekGames(leagueId, week).getOrThrow() },
            { TeamInjuriesCallback(this, cacheKey, 1)(it) as List<TeamInjury>? ?: emptyList() },
        )
    }
}
