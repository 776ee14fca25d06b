/*
 * Answers schedule questions by reading the repository's current scheduled dates and calendar
 * weeks, and passes game queries, game-date lookups and league observation straight through to the
 * schedule repository. The in-progress check is throttled: refreshGamesInProgress asks the
 * repository again only once the refresh interval has passed since the last query, and otherwise
 * returns the cached answer. Date and week lookups read the repository's state values on every
 * call, so they follow the latest loaded schedule. When no schedule is loaded they fall back to
 * today or "Week 1". The notifications flow passes on only alarm, team, games and mode
 * notifications.
 */
package com.selterex.domain.usecase

import com.selterex.domain.model.game.Game
import com.selterex.domain.model.schedule.CalendarWeek
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.selterex.domain.model.settings.AlarmNotification
import com.selterex.domain.model.settings.GamesNotification
import com.selterex.domain.model.settings.ModeNotification
import com.selterex.domain.model.settings.Notification
import com.selterex.domain.model.settings.TeamNotification
import util.RefreshConfig
import util.SystemClock
import util.isIntervalElapsed
import util.isOnOrBefore
import util.isSameDay
import repository.ScheduleRepository
import repository.TeamRepository
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

class ScheduleProvider(
    private val scheduleRepository: ScheduleRepository,
    private val teamRepository: TeamRepository,
    appNotification: AppNotificationSource,
) {

    /**
     * Minimum gap, in minutes, between repository queries in refreshGamesInProgress.
     */
    private val refreshIntervalMinutes = RefreshConfig.intervalMinutes(1)
    /**
     * Set at construction, so calls made before the first interval elapses return the initial
     * false without querying the repository.
     */
    private var lastRefreshMillis = SystemClock.nowMillis()
    private var anyGamesInProgress = false

    val notifications: Flow<Notification> = appNotification.notificationFlow()
        .filter { notification ->
            notification is AlarmNotification
                    || notification is TeamNotification
                    || notification is GamesNotification
                    || notification is ModeNotification
        }


    /**
     * Returns the cached flag unless the interval since lastRefreshMillis has elapsed; in that
     * case it queries the repository and restarts the interval from now.
     */
    suspend fun refreshGamesInProgress(): Boolean {
        val isRefreshTime = lastRefreshMillis.isIntervalElapsed(
            minutes = refreshIntervalMinutes,
        )

        if (isRefreshTime) {
            anyGamesInProgress = scheduleRepository.isAnyGameInProgress()
            lastRefreshMillis = SystemClock.nowMillis()
        }

        return anyGamesInProgress
    }

    /**
     * Steps forward one day at a time from date until it meets a scheduled date or reaches the
     * last scheduled date, and returns that day. With scheduled days 2 and 9, a start on day 3
     * walks 3 through 8 and stops at 9. A date after the last scheduled date skips the loop and
     * comes back unchanged.
     */
    fun nextScheduledDate(date: LocalDate): LocalDate =
        if (date.isSameDay(lastScheduledDate)) {
            lastScheduledDate
        } else {
            var next = date

            while (lastScheduledDate.isAfter(next)) {
                if (next in scheduledDates) {
                    break
                }
                next = next.plusDays(1)
            }

            next
        }

    /**
     * An unknown name gives the first week, or "Week 1" when there are no weeks. Otherwise the
     * step is clamped, so asking past either end returns the end week itself.
     */
    fun adjacentWeekName(next: Boolean, currentWeekName: String): String {
        var index: Int = calendarWeeks.indexOfFirst {
            it.name == currentWeekName
        }

        if (index == -1) {
            return calendarWeeks.firstOrNull()?.name ?: "Week 1"
        }

        index = if (next) index + 1 else index - 1
        return when {
            index < 0 -> calendarWeeks.first()
            index >= calendarWeeks.size -> calendarWeeks.last()
            else -> calendarWeeks[index]
        }.name
    }

    /**
     * Dates on or after the last week's end map to the last week. Otherwise the scan moves past
     * each week whose following day is still before date. The day right after a week ends is
     * settled by today's weekday. Example: week 0 ends on day 7 and date is day 8; on a Tuesday
     * this gives week 0, on a Saturday week 1. Dates before the first week give week 0.
     */
    fun weekNameForDate(date: LocalDate): String {
        if (calendarWeeks.isEmpty()) {
            return "Week 1"
        }

        if (calendarWeeks.last().end.isOnOrBefore(date)) {
            return calendarWeeks.last().name
        }

        if (calendarWeeks.first().start.isSameDay(date)) {
            return calendarWeeks.first().name
        }

        val now = DateTime.now()

        var weekIndex = 0
        // Stopping one short of the size keeps calendarWeeks[weekIndex] within range.
        while (weekIndex < calendarWeeks.size - 1) {
            val week = calendarWeeks[weekIndex]
            val startOfNextWeek = week.end.plusDays(1)

            if (date.isAfter(startOfNextWeek)) {
                weekIndex++
            } else if (date.isEqual(startOfNextWeek)) {
                // The day after a week ends still counts for that week while today is before Friday
                if (now.dayOfWeek < DateTimeConstants.FRIDAY) {
                    break
                } else {
                    weekIndex++
                }
            } else {
                break
            }
        }

        return calendarWeeks[weekIndex].name
    }

    suspend fun gamesForFilters(filters: List<ScheduleFilter>, week: String): List<Game> {
        return scheduleRepository.gamesForFilters(filters, week)
    }

    suspend fun gamesForTeam(teamId: Int): List<Game> {
        return scheduleRepository.gamesForTeam(teamId)
    }

    suspend fun gamesForWeek(week: String): List<Game> {
        return scheduleRepository.gamesForWeek(week)
    }

    fun observeLeague(leagueId: Int): Flow<Result<Unit>> =
        scheduleRepository.observeLeague(leagueId)

    /**
     * Read from the repository's state on each access rather than kept locally.
     */
    private val scheduledDates: List<LocalDate>
        get() = scheduleRepository.scheduledDates.value

    /**
     * With no scheduled dates this is today, so nextScheduledDate moves earlier dates up to today.
     */
    private val lastScheduledDate: LocalDate
        get() = scheduledDates.lastOrNull() ?: LocalDate.now()

    private val calendarWeeks: List<CalendarWeek>
        get() = scheduleRepository.calendarWeeks.value

    suspend fun fetchGameDates(): Set<DateTime> =
        scheduleRepository.gameDatesFrom(LocalDate.now())

}
