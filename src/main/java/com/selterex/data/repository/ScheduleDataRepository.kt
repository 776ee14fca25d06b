/*
 * Keeps the schedule's dates available as state flows and refreshes live games into the game
 * repository. Construction blocks once to load days (non-football) or weeks (football) from the
 * data source, and the other list stays empty. A coroutine launched in the repository's own scope
 * reloads that same list whenever a games or time-zone notification arrives. liveGames emits a
 * success right away, then fetches from the live game service unless the refresh interval is still
 * running, merges stored detail into the fresh games, writes games and team records, and emits
 * again. Errors are emitted as failure results, and the other methods hand their calls to the data
 * source.
 */
package com.selterex.data.repository

import com.selterex.data.exception.SelteRexApiException
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.schedule.CalendarWeek
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.selterex.domain.model.settings.GamesNotification
import com.selterex.domain.model.settings.TimeZoneNotification
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import util.Instant
import util.Logger
import util.isExpired
import util.minutes
import repositories.GameRepository
import repositories.ScheduleRepository
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import org.joda.time.LocalDate
import datasource.GameDataSource
import service.LiveGameService
import kotlin.coroutines.CoroutineContext

class ScheduleDataRepository(
    private val isFootball: Boolean,
    private val gameDataSource: GameDataSource,
    private val gameRepository: GameRepository,
    private val teamProvider: TeamProvider,
    private val teamFavorites: TeamFavorites,
    private val liveGameService: LiveGameService,
    appNotification: AppNotificationSource,
) : ScheduleRepository, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine, such as the notification collector, from
     * cancelling the others in this scope, and work defaults to the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.IO + CoroutineName("Schedule Repository")

    private val _scheduleDaysFlow: MutableStateFlow<List<LocalDate>>
    private val _scheduleWeeksFlow: MutableStateFlow<List<CalendarWeek>>

    private val days: StateFlow<List<LocalDate>>
    private val weeks: StateFlow<List<CalendarWeek>>

    init {
        // runBlocking holds the constructing thread until the data source returns, so building
        // this repository costs one blocking load of whichever list isFootball selects.
        _scheduleDaysFlow = MutableStateFlow(
            if (isFootball) {
                emptyList()
            } else {
                runBlocking { gameDataSource.getDays() }
            }
        )
        _scheduleWeeksFlow = MutableStateFlow(
            if (isFootball) {
                runBlocking { gameDataSource.getWeeks() }
            } else {
                emptyList()
            }
        )

        days = _scheduleDaysFlow.asStateFlow()
        weeks = _scheduleWeeksFlow.asStateFlow()

        // Collects for the lifetime of this scope, and each games or time-zone notification
        // triggers updateDaysAndWeeks for the active list.
        appNotification.getNotifications()
            .filter { it is GamesNotification || it is TimeZoneNotification }
            .onEach { updateDaysAndWeeks() }
            .launchIn(this)
    }

    private val refreshInterval = 4.minutes
    /**
     * lastUpdate and hasFetched are shared by every collection of liveGames, so a fetch in one
     * collection lets later collections skip the network until the interval passes.
     */
    private var lastUpdate = Instant.now()
    private var hasFetched = false

    /**
     * Makes the same choice as init. Setting a StateFlow value reaches getDaysFlow/getWeeksFlow
     * collectors only when the new list differs from the current one.
     */
    private suspend fun updateDaysAndWeeks() {
        withContext(Dispatchers.IO) {
            if (!isFootball) {
                _scheduleDaysFlow.value = gameDataSource.getDays()
            } else {
                _scheduleWeeksFlow.value = gameDataSource.getWeeks()
            }
        }
    }

    override suspend fun getGamesForWeek(week: String): List<Game> {
        return gameDataSource.getGamesForWeek(week)
    }

    override suspend fun isSeasonOver(): Boolean {
        return gameDataSource.isSeasonOver()
    }

    override suspend fun gamesForTeam(teamId: Int): List<Game> = withContext(Dispatchers.IO) {
        return@withContext gameDataSource.getGamesForTeam(teamId)
    }

    override suspend fun getGameTimesForDate(date: LocalDate): Set<DateTime> {
        return gameDataSource.getGameTimesForDate(date)
    }

    override fun getWeeksFlow(): StateFlow<List<CalendarWeek>> {
        return weeks
    }

    override fun liveGames(leagueId: Int): Flow<Result<Unit>> {
        // The first emission lets a collector show stored data at once, before any network work.
        return flow {
            Logger.debug(this, "not in memory...")
            Logger.debug(this, "emitting from cache...")
            emit(Result.success(Unit))

            // Only go to the network once the refresh interval has passed
            if (hasFetched && !isExpired(lastUpdate, refreshInterval)) return@flow

            Logger.debug(this, "fetching from network...")

            val liveGames = liveGameService.getLiveGames(leagueId)

            if (liveGames != null) {
                // Copies plays, boxscore and preview from the stored copy of each game onto the
                // fresh one before the list is written.
                liveGames.games?.let { games ->
                    games.forEach {
                        val cachedGame = gameRepository.getGame(it.id)
                        if (cachedGame != null) {
                            it.plays = cachedGame.plays
                            it.boxscore = cachedGame.boxscore
                            it.preview = cachedGame.preview
                        }
                    }

                    gameRepository.updateLiveGames(
                        leagueId,
                        games,
                        liveGames.gameIds
                    )
                }

                // Team records are written even when the response carries no games.
                teamProvider.updateTeamRecords(leagueId, null, liveGames.teamRecords)

                // These are set only after a non-null response, so a null response or a thrown
                // error leaves the next collection free to retry.
                lastUpdate = Instant.now()
                hasFetched = true

                Logger.debug(this, "emitting from network...")
                emit(Result.success(Unit))
            } else {
                emit(Result.failure(SelteRexApiException("Error response was null")))
            }
        }.catch {
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO)
    }

    override fun getDaysFlow(): StateFlow<List<LocalDate>> {
        return days
    }

    /**
     * Passes the current favorite team ids and team list along with the caller's filters and week.
     */
    override suspend fun getFilteredGames(filters: List<ScheduleFilter>, week: String?): List<Game> {
        return gameDataSource.getFilteredGames(
            teamFavorites.getFavoriteTeamIds(),
            teamProvider.getTeams(),
            filters,
            week,
            null
        )
    }

}
