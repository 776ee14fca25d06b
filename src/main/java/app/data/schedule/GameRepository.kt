package app.data.schedule

import app.api.ScoresApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every public suspend function calls [ScoresApi] on [dispatcher] and returns
 * the outcome, or the caught failure, as a [Result].
 */
class GameRepository(
    private val dao: ScoresApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Any exception from the call, cancellation included, is returned as Result.failure, so
     * callers check the Result rather than catch.
     */
    suspend fun fetchRosterByTeam(teamId: Int, season: String): Result<List<RosterEntry>> = withContext(dispatcher) {
        runCatching { dao.rosterForTeam(teamId, season) }
    }
    suspend fun fetchInjuries(teamId: Int): Result<List<Injury>> = withContext(dispatcher) {
        runCatching { dao.injuriesForTeam(teamId) }
    }
    suspend fun fetchStandings(leagueId: Int): Result<List<Standing>> = withContext(dispatcher) {
        runCatching { dao.selectStandings(leagueId) }
    }
}
