package app.events

import app.repository.GameRepository
import app.repository.ScheduleStore
import app.repository.TeamRecordMap
import app.util.toLocalDate
import app.util.toLocalDateTime
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.weekId
import com.selterex.domain.model.schedule.ScheduleWeek
import java.time.Instant
import java.time.LocalDate
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow

class ScheduleRepository(
    private val remote: GameRepository,
    private val local: TeamRecordMap,
    private val schedules: ScheduleStore,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val throttle = ThrottledSource(1.minutes)

    val updates: SharedFlow<*> = schedules.selectedWeek

    private var fetched: Boolean = false

    suspend fun refreshIfDue(): Boolean {
        // The empty key is the only one this throttle uses.
        if (throttle.isExpired("")) {
            // While the throttle has not expired, the result of the last refresh is returned
            // again. It stays false until a refresh has run.
            fetched = withContext(remote.dispatcher) { remote.refresh() }
        }
        return fetched
    }

    /**
     * If startDate is before date, startDate is returned. Otherwise the loop steps forward a day
     * at a time and stops at a week date or at startDate. For example, with startDate Mar 10, date
     * Mar 7 and a week on Mar 8, the result is Mar 8.
     */
    fun nextAvailableDate(date: LocalDate): LocalDate = if (startDate.isBefore(date)) startDate else {
        var ptr = date
        while (startDate.isAfter(ptr) && ptr !in schedules.getWeeks()) ptr = ptr.plusDays(1)
        ptr
    }

    fun weekAt(instant: Instant, appLeague: AppLeague): ScheduleWeek = with(schedules.getGamesForLeague(appLeague)) {
        when {
            isEmpty() -> ScheduleWeek.empty
            instant.isAfter(last().lastGameStart) -> last()
            instant.isBefore(first().firstGameStart) -> first()
            else -> firstOrNull {
                instant.toLocalDateTime()
                    .isBefore(it.lastGameStart.toLocalDate().atStartOfDay().plusDays(1).plusHours(10))
            } ?: last()
        }
    }

    fun monthsInSchedule(): List<LocalDate> {
        // With no weeks, the result is an empty list.
        val firstMonth = schedules.getWeeks().firstOrNull()?.withDayOfMonth(1) ?: return listOf()
        val lastMonth = schedules.getWeeks().last()
        var ptr = firstMonth
        val months = mutableListOf(ptr)
        do {
            ptr = ptr.plusMonths(1)
            months += ptr
        } while (ptr.monthValue != lastMonth.monthValue)
        return months
    }

    /**
     * Falls back to today when no weeks are stored.
     */
    val startDate: LocalDate get() = schedules.getWeeks().lastOrNull() ?: LocalDate.now()

    private suspend fun fetchSchedule() = remote.refreshWeeks()

    fun weekForGame(game: Game): ScheduleWeek? =
        weekById(game.weekId, game.appLeague) ?: schedules.getGamesForLeague(game.appLeague).firstOrNull {
            game.start in it.firstGameStart..it.lastGameStart
        }

    fun weekById(weekId: String, appLeague: AppLeague): ScheduleWeek? =
        schedules.getGamesForLeague(appLeague).find { it.weekId == weekId }
}
