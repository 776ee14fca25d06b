/*
 * Wraps the league schedule queries on ScoresApi so callers get a Result instead of a thrown
 * exception. Each call switches to the injected dispatcher, IO by default, so callers can suspend
 * on these functions from any thread.
 */
package app.data.schedule

import app.api.ScoresApi
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.schedule.ScheduleWeek
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Schedule data. Every public suspend function calls [ScoresApi] on [dispatcher]
 * and returns the outcome, or the caught failure, as a [Result].
 */
class ScheduleRepository(
    val api: ScoresApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun fetchCurrentSchedule(): Result<List<ScheduleWeek>> = withContext(dispatcher) {
        // runCatching catches every Throwable, CancellationException included, so a cancelled
        // fetch also comes back as a failed Result.
        runCatching { api.currentSchedule() }
    }
    suspend fun fetchWeekGames(leagueId: Int, week: ScheduleWeek): Result<List<Game>> = withContext(dispatcher) {
        runCatching { api.gamesForWeek(leagueId, week) }
    }
    /**
     * No week is chosen here; the result is whatever scheduleForLeague returns for leagueId.
     */
    suspend fun fetchWeekScores(leagueId: Int): Result<List<Game>> = withContext(dispatcher) {
        runCatching { api.scheduleForLeague(leagueId) }
    }
    suspend fun fetchDivisionSchedule(leagueId: Int, division: CollegeDivision): Result<List<Game>> = withContext(dispatcher) {
        runCatching { api.scheduleForDivision(leagueId, division) }
    }
}
