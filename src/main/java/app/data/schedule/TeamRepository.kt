package app.data.schedule

import app.api.ScoresApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every public suspend function calls [ScoresApi] on [dispatcher] and returns
 * the outcome, or the caught failure, as a [Result].
 */
class TeamRepository(
    private val dao: ScoresApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * ids is a Set, so duplicates are already gone; an empty set still makes the call.
     */
    suspend fun fetchTeamsByIds(ids: Set<String>): Result<List<Team>> = withContext(dispatcher) {
        // Exceptions from teamsByIds, cancellation included, come back as Result.failure.
        runCatching { dao.teamsByIds(ids) }
    }
    suspend fun fetchSeasonStats(teamId: Int, season: String): Result<List<TeamSeasonStats>> = withContext(dispatcher) {
        runCatching { dao.seasonStats(teamId, season) }
    }
    suspend fun fetchConferences(leagueId: Int): Result<List<Conference>> = withContext(dispatcher) {
        runCatching { dao.selectConferences(leagueId) }
    }
}
