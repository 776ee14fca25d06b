/*
 * Wraps one of three service fetches as a suspend function returning Result; kind picks the
 * repository type that owner is cast to and the call that gets id and param.
 */
package app.repository

import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.schedule.ScheduleWeek

class FetchSuspendLambda(
    private val owner: CachedFetcher,
    private val id: Int,
    private val param: Any?,
    private val kind: Int,
) : suspend () -> Result<Any?> {

    override suspend fun invoke(): Result<Any?> {
        // Kinds other than 0 and 1 take the last branch; a mismatched owner or param throws
        // ClassCastException instead of giving a failed Result.
        return when (kind) {
            0 -> {
                (owner as TeamInjuriesRepository).weekService.fetchWeekGames(
                    id,
                    param as ScheduleWeek,
                )
            }

            1 -> {
                (owner as GeneralLeadersRepository).scheduleService.fetchDivisionSchedule(
                    id,
                    param as CollegeDivision,
                )
            }

            else -> {
                (owner as StandingsRepository).legendService.fetchDivision(
                    id,
                    param as CollegeDivision,
                )
            }
        }
    }
}
