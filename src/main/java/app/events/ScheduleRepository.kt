package app.events

import app.repository.GameRepository
import app.repository.ScheduleStore
import app.repository.TeamRecordMap
import datetime.toLocalDate
import datetime.toLocalDateTime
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.delay
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import java.time.ZoneId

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
            fetched = withContext(remote.dispatcher) { remote.refreshGames().isSuccess }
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
        while (startDate.isAfter(ptr) && ptr !in weekStarts) ptr = ptr.plusDays(1)
        ptr
    }

    fun weekAt(instant: Instant, appLeague: AppLeague): ScheduleWeek = with(schedules.getGamesForLeague(appLeague)) {
        when {
            isEmpty() -> ScheduleWeek.Empty
            instant.isAfter(last().lastGameStart) -> last()
            instant.isBefore(first().firstGameStart) -> first()
            else -> firstOrNull {
                instant.toLocalDateTime
                    .isBefore(it.lastGameStart.toLocalDate.atStartOfDay().plusDays(1).plusHours(10))
            } ?: last()
        }
    }

    fun monthsInSchedule(): List<LocalDate> {
        // With no weeks, the result is an empty list.
        val firstMonth = weekStarts.firstOrNull()?.withDayOfMonth(1) ?: return listOf()
        val lastMonth = weekStarts.last()
        var ptr = firstMonth
        val months = mutableListOf(ptr)
        while (ptr.monthValue != lastMonth.monthValue) {
            ptr = ptr.plusMonths(1)
            months += ptr
        }
        return months
    }

    /**
     * Falls back to today when no weeks are stored.
     */
    val startDate: LocalDate get() = weekStarts.lastOrNull() ?: LocalDate.now()

    /** The start day of each stored week, in order. */
    private val weekStarts: List<LocalDate>
        get() = schedules.getWeeks().map { it.firstGameStart.toLocalDate }.distinct().sorted()

    internal suspend fun fetchSchedule() = schedules.refreshSchedule()

    fun weekForGame(game: Game): ScheduleWeek? =
        weekById(game.weekId, game.appLeague) ?: schedules.getGamesForLeague(game.appLeague).firstOrNull {
            game.start in it.firstGameStart..it.lastGameStart
        }

    fun weekById(weekId: String, appLeague: AppLeague): ScheduleWeek? =
        schedules.getGamesForLeague(appLeague).find { it.weekId == weekId }

    /** Emits the new day each time the local date changes (checked every minute). */
    val dateChanges: Flow<LocalDate> = flow {
        var today = LocalDate.now()
        while (true) {
            delay(1.minutes)
            val now = LocalDate.now()
            if (now != today) {
                today = now
                emit(now)
            }
        }
    }

    /** The local days on which a stored game starts, in order. */
    suspend fun gameDays(): List<LocalDate> = remote.startTimes().map { it.toLocalDate }.distinct()

    /** Today when a game starts today, else null. */
    suspend fun initialGameDate(): LocalDate? = LocalDate.now().takeIf { it in gameDays() }

    /** The game day nearest to [date] (the later one on a tie); [date] itself when no game is stored. */
    suspend fun closestGameDate(date: LocalDate): LocalDate =
        gameDays().minWithOrNull(
            compareBy<LocalDate> { Math.abs(it.toEpochDay() - date.toEpochDay()) }.thenByDescending { it }
        ) ?: date

    /** The games starting on the local day [date]. */
    suspend fun gamesOn(date: LocalDate): List<Game> = remote.gamesBetween(date.startInstant(), date.plusDays(1).startInstant())

    suspend fun filteredGames(filters: ScheduleFilters, favoriteIds: Set<Int>, date: LocalDate): List<Game> =
        remote.filteredGames(filters, favoriteIds, null, date.startInstant(), date.plusDays(1).startInstant())

    suspend fun filteredGames(filters: ScheduleFilters, favoriteIds: Set<Int>, week: ScheduleWeek): List<Game> =
        remote.filteredGames(filters, favoriteIds, week.weekId, null, null)

    /** A team's games in the [dayCount] days from [firstDay]. */
    suspend fun teamGamesInMonth(teamId: Int, firstDay: LocalDate, dayCount: Int): List<Game> {
        val from = firstDay.startInstant()
        val until = firstDay.plusDays(dayCount.toLong()).startInstant()
        return remote.teamGames(teamId).filter { it.start >= from && it.start < until }
    }

    /** The first day of each month of the season. */
    fun seasonMonths(): List<LocalDate> = monthsInSchedule()

    suspend fun teamGames(teamId: Int): List<Game> = remote.teamGames(teamId)

    /** The games of [week] in the app's first league that has that week. */
    suspend fun gamesInWeek(week: ScheduleWeek): List<Game> {
        val league = AppLeague.entries.firstOrNull { league -> schedules.getGamesForLeague(league).any { it.weekId == week.weekId } }
            ?: return emptyList()
        return remote.gamesInWeek(league.id, week.weekId)
    }

    /** The weeks of [league] in order; all stored weeks when it is null. */
    fun weeksFor(league: AppLeague?): List<ScheduleWeek> =
        (if (league == null) schedules.getWeeks() else schedules.getGamesForLeague(league)).sortedBy { it.firstGameStart }

    /** True while a stored game of today is live. */
    suspend fun hasActiveGames(): Boolean = gamesOn(LocalDate.now()).any { it.isLive }

    private fun LocalDate.startInstant(): Instant = atStartOfDay(ZoneId.systemDefault()).toInstant()
}
