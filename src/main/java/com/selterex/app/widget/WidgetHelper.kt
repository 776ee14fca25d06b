/*
 * Supplies a home-screen widget with this week's games, a title and a refresh label, and schedules
 * the broadcasts that refresh it. loadGames blocks while it reads the current week's games,
 * applying any schedule filters. It sorts them with the nested comparators below and resets title
 * as a side effect. refreshGames repeats that load on the IO dispatcher and, when connected,
 * restarts a league observer before loading again. scheduleUpdate arms a one-shot alarm to
 * SportsWidgetProvider, three minutes ahead while hasActiveGames holds and 45 minutes otherwise,
 * and stopUpdates cancels both the coroutines and that alarm.
 */
package com.selterex.app.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

import com.selterex.app.provider.ResourceProvider
import com.selterex.app.viewmodel.GameListViewModel
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.ConferenceProvider
import com.selterex.domain.usecase.ConnectivityState
import com.selterex.domain.usecase.DivisionProvider
import com.selterex.domain.usecase.Initialization
import com.selterex.domain.usecase.ScheduleFilterProvider
import com.selterex.domain.usecase.ScheduleProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R

import logging.Logger

import config.ConfigHolder

import formatting.DateFormatter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * The games, title and lastUpdated fields are written from coroutines on the IO dispatcher in
 * refreshGames and read directly by the widget-facing methods.
 */
class WidgetHelper(
    val initialization: Initialization,
    private val alarmManager: AlarmManager,
    val appWidgetManager: AppWidgetManager,
    val settingsProvider: SettingsProvider,
    private val appConfigProvider: AppConfigProvider,
    private val connectivityState: ConnectivityState,
    private val teamProvider: TeamProvider,
    private val teamFavorites: TeamFavorites,
    private val scheduleProvider: ScheduleProvider,
    val resourceProvider: ResourceProvider,
    private val scheduleFilterProvider: ScheduleFilterProvider,
    private val conferenceProvider: ConferenceProvider,
    private val divisionProvider: DivisionProvider
) : CoroutineScope {

    // Logic/Helper for widget
    // Doesn't use WorkManager, but uses AlarmManager


    companion object {
        /**
         * A fixed request code plus a fixed action make every call to createUpdatePendingIntent
         * describe the same PendingIntent, which is what lets cancelUpdate find the alarm that
         * scheduleUpdate set.
         */
        private const val REQUEST_CODE_UPDATE = 9107
        private const val ACTION_UPDATE_WIDGET = "com.sports.schedules.intent.action.UPDATE_WIDGET"

        // Alarm intervals in milliseconds
        private const val INTERVAL_FAST = 180000L
        /**
         * 180000 ms is 3 minutes and 2700000 ms is 45 minutes; scheduleUpdate picks the first only
         * while hasActiveGames returns true.
         */
        private const val INTERVAL_SLOW = 2700000L
    }

    /**
     * All launches share one SupervisorJob, so a failure in one refresh never cancels another and
     * stopUpdates can cancel them together. A new job is created on the next access after that.
     */
    override val coroutineContext: CoroutineContext
        get() = (job?.takeIf { it.isActive } ?: SupervisorJob().also { job = it }) + Dispatchers.IO + CoroutineName("WidgetHelper")

    /**
     * Holds the SupervisorJob behind coroutineContext; it is null until the first launch and is
     * replaced once cancelled.
     */
    private var job: Job? = null
    /**
     * Collector of observeLeague started by the latest connected refresh; it is cancelled before a
     * new one starts so only one observer runs, and as a child of its launch it also stops when
     * job is cancelled.
     */
    private var leagueJob: Job? = null
    private var fetchTime: DateTime? = null

    /**
     * Must stay declared above games: the games initializer calls loadGames, which assigns title,
     * and an initializer placed later would overwrite that assignment with this default.
     */
    var title = ""

    /**
     * Built in the constructor by a blocking load, so creating a WidgetHelper waits on the
     * schedule providers; on any exception it starts as an empty list.
     */
    var games: List<Game> = loadGames()

    /**
     * Starts at construction time and advances only in a refresh made while connected, so offline
     * refreshes leave the refreshed label unchanged.
     */
    var lastUpdated: DateTime = DateTime.now()

    private var currentDate: LocalDate = LocalDate.now()

    /**
     * A null context makes this a no-op, so stopUpdates(null) still cancels coroutines but leaves
     * any armed alarm in place.
     */
    private fun cancelUpdate(context: Context?) {
        context?: return
        alarmManager.cancel(createUpdatePendingIntent(context))
    }

    /**
     * FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code and intent, and a
     * mutability flag is required when targeting Android 12 or later.
     */
    private fun createUpdatePendingIntent(context: Context): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_UPDATE,
            Intent(context, SportsWidgetProvider::class.java).apply {
                action = ACTION_UPDATE_WIDGET
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Loads a fresh list rather than reading games, so each scheduling pass blocks on the
     * providers and also resets title. A game counts when it is neither complete nor cancelled and
     * its start passes the O(45).A() check, and the first such game ends the scan.
     */
    private fun hasActiveGames(): Boolean {
        for (game in loadGames()) {
            if (!game.isCompleteOrCancelled && game.start.O(45).A()) {
                return true
            }
        }
        return false
    }

    /**
     * The week name for today serves both as the widget title and as the week key passed to the
     * schedule provider, so the two always name the same week. With no filters the whole week is
     * returned; otherwise only the matching games in that week are returned. On failure it logs,
     * returns an empty list, and title keeps the last value assigned before the failure.
     */
    private fun loadGames(): List<Game> {
        val games = try {
            runBlocking {
                val filters = scheduleFilterProvider.filters()
                title = scheduleProvider.weekNameForDate(LocalDate.now())
                if (filters.isEmpty()) {
                    scheduleProvider.gamesForWeek(title)
                } else {
                    scheduleProvider.gamesForFilters(filters, forWeek = title)
                }
            }
        } catch (e: Exception) {
            Logger.warn(this, e, "fetchGames")
            emptyList()
        }

        // Each wrapper consults the comparator it wraps first and applies its own key only on a
        // tie, so the innermost key decides first and ByTimeTbd last. The resulting order puts
        // live, then delayed, then scheduled games first, and completed and then cancelled or
        // postponed games later. Remaining ties go to earlier start, then time-TBD first.
        return games.sortedWith(
            ByTimeTbd(ByStart(ByCancelled(ByComplete(ByScheduled(ByDelayed(ByLive(compareBy {
                teamFavorites.hasFavoriteTeams()
            })))))))
        )
    }

    fun formatRefreshedText(context: Context): String = "Refreshed " + DateFormatter.formatTime(lastUpdated, context)

    /**
     * Example: title "Week 5" with filters set gives "Week 5: " plus the formatted filters, then "
     * • " and the app name. A blank title falls back to "This Week's Games", and with no filters
     * the colon part is dropped.
     */
    fun buildTitle(context: Context): String {
        val widgetTitle = if (title.isNotBlank()) {
            title
        } else {
            "This Week's Games"
        }
        val filterSuffix = if (scheduleFilterProvider.filters().isNotEmpty()) ": " + GameListViewModel.formatFilters(scheduleFilterProvider.filters(), teamProvider, conferenceProvider, divisionProvider, resourceProvider, appConfigProvider) else ""
        return widgetTitle + filterSuffix + " • " + context.getString(R.string.app_name)
    }

    /**
     * Returns at once; the work runs under the shared SupervisorJob, so a failure here does not
     * cancel other launches.
     */
    fun refreshGames() {
        Logger.info(this, "fetchGames")
        launch {
            // Show the games available right away
            games = loadGames()

            // Refresh only when connected
            if (connectivityState.isConnected()) {
                fetchTime = DateTime.now()
                try {
                    // Replace any earlier league observer, then reload the games
                    leagueJob?.cancel()
                    // launchIn starts collection in this launch's scope and returns immediately,
                    // so the reload below does not wait for the flow to emit, and this launch
                    // stays active while the collector runs.
                    leagueJob = scheduleProvider.observeLeague(ConfigHolder.config()).launchIn(this)
                    lastUpdated = DateTime.now()
                    games = loadGames()
                    Logger.info(this, "fetchGames, call complete, games=${games.size}")
                } catch (e: Throwable) {
                    Logger.error(this, e, "live updates in widget")
                }
            }
        }
    }

    fun isGameVisible(game: Game) = settingsProvider.shouldHighlightGame(game)
    fun isFavorite(team: Team) = teamFavorites.isFavoriteTeam(team)
    /**
     * Cancelling the SupervisorJob stops every running refresh and the league collector; the next
     * launch gets a new job through coroutineContext.
     */
    fun stopUpdates(context: Context?) {
        job?.cancel()
        cancelUpdate(context)
    }
    /**
     * Only arms an alarm for later; it does not refresh anything now.
     */
    fun requestUpdate(context: Context?) = scheduleUpdate(context)
    fun scheduleUpdate(context: Context?) {
        context?: return

        // NOTE: AlarmManager.set() is the inexact call

        val interval = if (hasActiveGames()) {
            INTERVAL_FAST
        } else {
            INTERVAL_SLOW
        }

        cancelUpdate(context)

        // RTC uses wall-clock time and does not wake the device, so a due alarm waits until the
        // device is awake. set is one-shot, so each further update needs another scheduleUpdate
        // call.
        alarmManager.set(
            AlarmManager.RTC,
            System.currentTimeMillis() + interval,
            createUpdatePendingIntent(context)
        )
    }

    /**
     * A null teamId is passed straight to teamProvider.teamById, which decides the result.
     */
    fun findTeam(teamId: Int?): Team? = teamProvider.teamById(teamId)

    /**
     * Sorts true first because game2's flag is compared against game1's: a live game1 against a
     * non-live game2 gives compareValues(false, true) = -1.
     */
    class ByLive(private val comparator: Comparator<Game>) : Comparator<Game> {
        override fun compare(game1: Game, game2: Game): Int {
            val result = comparator.compare(game1, game2)
            return when {
                result != 0 -> result
                else -> compareValues(game2.isLive, game1.isLive)
            }
        }
    }

    class ByDelayed(private val comparator: Comparator<Game>) : Comparator<Game> {
        override fun compare(game1: Game, game2: Game): Int {
            val result = comparator.compare(game1, game2)
            return when {
                result != 0 -> result
                else -> compareValues(game2.isDelayed, game1.isDelayed)
            }
        }
    }

    class ByScheduled(private val comparator: Comparator<Game>) : Comparator<Game> {
        override fun compare(game1: Game, game2: Game): Int {
            val result = comparator.compare(game1, game2)
            return when {
                result != 0 -> result
                else -> compareValues(game2.isScheduled, game1.isScheduled)
            }
        }
    }

    /**
     * Compares in natural order, so false precedes true and completed games move after unfinished
     * ones; ByCancelled does the same for cancelled or postponed games.
     */
    class ByComplete(private val comparator: Comparator<Game>) : Comparator<Game> {
        override fun compare(game1: Game, game2: Game): Int {
            val result = comparator.compare(game1, game2)
            return when {
                result != 0 -> result
                else -> compareValues(game1.isComplete, game2.isComplete)
            }
        }
    }

    class ByCancelled(private val comparator: Comparator<Game>) : Comparator<Game> {
        override fun compare(game1: Game, game2: Game): Int {
            val result = comparator.compare(game1, game2)
            return when {
                result != 0 -> result
                else -> compareValues(game1.isCancelledOrPostponed, game2.isCancelledOrPostponed)
            }
        }
    }

    /**
     * Ascending by start, reached only when every inner key ties.
     */
    class ByStart(private val comparator: Comparator<Game>) : Comparator<Game> {
        override fun compare(game1: Game, game2: Game): Int {
            val result = comparator.compare(game1, game2)
            return when {
                result != 0 -> result
                else -> compareValues(game1.start, game2.start)
            }
        }
    }

    /**
     * Reversed like ByLive, so games whose time is TBD come before others that tie on every
     * earlier key.
     */
    class ByTimeTbd(private val comparator: Comparator<Game>) : Comparator<Game> {
        override fun compare(game1: Game, game2: Game): Int {
            val result = comparator.compare(game1, game2)
            return when {
                result != 0 -> result
                else -> compareValues(game2.isTimeTBD, game1.isTimeTBD)
            }
        }
    }
}
