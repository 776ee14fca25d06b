/*
 * Gathers the schedule service and the repositories that a league sync needs. syncLeague starts a
 * LeagueSyncJob on the IO dispatcher, and the job reaches each of these through the syncer's
 * public properties.
 */
package app.repository

import app.assets.GameApi
import app.db.games.ScheduleDao
import com.selterex.domain.model.league.League
import sources.SeasonScheduleService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeagueSyncer(
    val context: GameApi,
    val seasonApi: SeasonScheduleService,
    val db: ScheduleDao,
    val leagues: WeeklyDataRefresher,
    val conferenceLoader: ConferenceRepository,
    val divisionLoader: DivisionRepository,
    val gameLoader: GameRepository,
    val teamLoader: TeamRepository,
    val standingsLoader: FavoritesState,
) {

    private val dispatcher = Dispatchers.IO

    suspend fun syncLeague(league: League): Result<Any?> =
        withContext(dispatcher) {
            // Each call builds a new job, and the job's Result is returned unchanged.
            LeagueSyncJob(syncer = this@LeagueSyncer, league = league).run()
        }
}
