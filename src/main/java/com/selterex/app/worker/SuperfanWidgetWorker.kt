/*
 * Builds the state of a Glance home-screen scores widget from the app's schedule, pushes it to the
 * widget, and then schedules the next refresh with an alarm. doWork runs updateWidgetIfNeeded only
 * when a widget instance exists. That method refreshes live data under a throttle, loads either
 * the current week's games (football-only app) or the display date's games, filtered when schedule
 * filters are set, and hands them to showGames. showGames sorts and caps the games, converts them
 * with gameToState, teamState and statusText, builds the title, and writes the result to the first
 * widget instance. The fields scheduleWeek, today and hasWidgets are assigned in
 * updateWidgetIfNeeded before showGames reads them through updateWidgetTitle, so that order
 * matters.
 */
package com.selterex.app.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selterex.app.R
import com.selterex.app.widget.ScoresWidgetReceiver
import com.selterex.domain.model.app.App
import com.selterex.domain.model.app.isFootballOnly
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.LiveStatusFootball
import com.selterex.domain.model.game.getWinningTeamId
import com.selterex.domain.model.game.isCompleteCancelledPostponedOrForfeit
import com.selterex.domain.model.game.isCompleteOrForfeit
import com.selterex.domain.model.game.isFootball
import com.selterex.domain.model.game.isInProgress
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.game.isTimeTBD
import com.selterex.domain.model.game.live
import com.selterex.domain.model.game.sport
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.game.field.countString
import com.selterex.domain.model.league.Sport
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.schedule.filter.isEmpty
import com.selterex.domain.model.team.Team
import data.AlarmRepository
import data.ConferenceDao
import data.DivisionDao
import data.LeagueDao
import data.ScheduleFilterRepository
import data.TeamRepository
import extensions.abbreviation
import extensions.debug
import extensions.logError
import extensions.logger
import extensions.logo
import extensions.rank
import extensions.reportError
import extensions.seed
import filtertext.ScheduleFilterText
import footballtext.downAndDistance
import footballtext.fieldPosition
import formatting.hasMultipleLeagues
import formatting.resultText
import helpers.isFavorite
import helpers.offsetBy
import java.time.Instant
import java.time.LocalDate
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import leagues.enabledLeagues
import limits.isLimited
import providers.AppInfo
import providers.ConnectivityState
import providers.ScheduleProvider
import services.AppConfig
import services.AppResources
import services.ResourceRepository
import services.TeamFavoritesProvider
import services.ThemeProvider
import teamname.nameFormatter
import throttling.Throttle
import timeutil.Levels
import timeutil.isPast
import timeutil.toLocalDateTime
import widgetstate.SuperfanWidget
import widgetstate.SuperfanWidgetState
import widgetstate.SuperfanWidgetStateDefinition
import widgetstate.WidgetBaseballInfo
import widgetstate.WidgetGame
import widgetstate.WidgetItem
import widgetstate.WidgetMoreGames
import widgetstate.WidgetTeam

/**
 * Holds per-run state in its var fields, which only carry real values once updateWidgetIfNeeded
 * has assigned them during the current doWork.
 */
class SuperfanWidgetWorker(
    private val context: Context,
    params: WorkerParameters,
    private val alarmManager: AlarmManager,
    private val appInfo: AppInfo,
    private val appConfig: AppConfig,
    private val teamRepository: TeamRepository,
    private val connectivityState: ConnectivityState,
    private val teamFavoritesProvider: TeamFavoritesProvider,
    private val scheduleProvider: ScheduleProvider,
    private val conferenceRepository: ConferenceDao,
    private val divisionRepository: DivisionDao,
    private val teamResources: ResourceRepository,
    private val resources: AppResources,
    private val alarmRepository: AlarmRepository,
    private val scheduleFilterRepository: ScheduleFilterRepository,
    private val leagueRepository: LeagueDao,
    private val themeProvider: ThemeProvider,
) : CoroutineWorker(context, params) {

    /**
     * Default delay before the next alarm. It is also the offset used to decide whether a game
     * counts as in the refresh-sooner window.
     */
    private val intervalLong = 15.minutes
    /**
     * Shorter alarm delay, chosen when at least one unfinished game falls in that window.
     */
    private val shortIntervalLong = 3.minutes
    /**
     * Limits fetchLiveGames to one network refresh per 10 seconds across calls on this worker
     * instance.
     */
    private val throttle = Throttle(10.seconds)

    /**
     * Passed unchanged into every SuperfanWidgetState this worker builds.
     */
    private val showBadge = true
    /**
     * Stays empty unless the football-only branch assigns it. updateWidgetTitle reads its name, so
     * the title reflects the week fetched in the same run.
     */
    private var scheduleWeek = ScheduleWeek.empty
    /**
     * Cap on game rows. For example, 40 games give 36 game items plus one WidgetMoreGames(4)
     * entry.
     */
    private val maxGames = 36
    /**
     * Starts as the system date but is replaced by scheduleProvider.displayDate in the
     * non-football branch. The title label is built from it.
     */
    private var today = LocalDate.now()
    /**
     * Set from leagueRepository.hasMultipleLeagues(), not from a widget count, and passed to
     * ScheduleFilterText.describe when the title is built.
     */
    private var hasWidgets: Boolean = false

    // Live games first, then games with a favorite or ranked team, then by start time
    private val gameComparator: Comparator<Game> = compareByDescending<Game> { it.isLive() }
        .thenByDescending { game ->
            (game.homeTeam?.let { teamFavoritesProvider.isFavorite(it) } ?: false) ||
                    (game.awayTeam?.let { teamFavoritesProvider.isFavorite(it) } ?: false)
        }
        .thenByDescending { it.isRelevant() }
        .thenBy { it.startDate }

    /**
     * Returns success whether or not a widget is installed. With no instance present, nothing is
     * fetched and no alarm is rescheduled.
     */
    override suspend fun doWork(): Result {
        logger.debug("doWork")
        if (hasWidgetsInstalled()) {
            updateWidgetIfNeeded()
        }
        return Result.success()
    }

    /**
     * Returns early when throttled or offline. The throttle is recorded before the call, so a
     * failed refresh still blocks retries for 10 seconds. Both failure results and thrown errors
     * are only logged, so the widget update continues with whatever games the repository already
     * holds.
     */
    private suspend fun fetchLiveGames() {
        logger.debug("fetchLiveGames")
        if (throttle.isLimited() || !connectivityState.isInternetAvailable()) return
        throttle.record("")

        try {
            scheduleProvider.refreshLive()
                .onSuccess { logger.debug("fetchLiveGames complete") }
                .onFailure { logger.logError(it) }
        } catch (e: Throwable) {
            logger.log(Levels.ERROR, "live updates in widget", e)
        }
    }

    /**
     * Only the first instance is returned, so with several placed widgets only that one receives
     * the new state. Null when none exist.
     */
    private suspend fun findGlanceId(): GlanceId? {
        return GlanceAppWidgetManager(context).getGlanceIds(SuperfanWidget::class.java).firstOrNull()
    }

    private suspend fun hasWidgetsInstalled(): Boolean {
        return GlanceAppWidgetManager(context).getGlanceIds(SuperfanWidget::class.java).isNotEmpty()
    }

    /**
     * Maps a game to its widget row. The TV channel is dropped for finished, cancelled, postponed
     * or forfeited games and when TV display is off or the channel is blank. Baseball field info
     * is included only when present, with a missing inning or count turned into an empty string.
     */
    private suspend fun gameToState(
        game: Game,
        showTime: Boolean,
    ) = WidgetGame(
        game.id,
        game.homeTeam?.let { teamState(it, game, true, showTime) } ?: WidgetTeam.empty,
        game.awayTeam?.let { teamState(it, game, false, showTime) } ?: WidgetTeam.empty,
        appConfig.showScore(game),
        game.isCompleteCancelledPostponedOrForfeit(),
        statusText(game),
        if (game.isCompleteCancelledPostponedOrForfeit()) {
            null
        } else if (appConfig.showTv() && !game.tv.isNullOrBlank()) {
            game.tv
        } else null,
        game.bowl,
        game.baseballLiveStatus?.fieldInfo?.let {
            WidgetBaseballInfo(
                it.inning ?: "",
                it.countString ?: "",
                it.runnerOnFirst,
                it.runnerOnSecond,
                it.runnerOnThird,
            )
        },
    )

    /**
     * Live games get sport-specific text and return early. Otherwise the text is a result, a start
     * time or "TBD", with the date added on a second line for football games or games not starting
     * today. For example, a live basketball game with period "2nd" and time "5:32" yields
     * "2nd\n5:32".
     */
    private suspend fun statusText(
        game: Game,
    ): String {
        val isOver = game.isCompleteCancelledPostponedOrForfeit()
        val showDate = game.isFootball ||
                game.startDay.isEqual(LocalDate.now()).not()

        game.live?.let { live ->
            return when (game.sport) {
                // Live baseball and unknown sports show no status text; baseball state travels
                // separately in WidgetBaseballInfo.
                Sport.Baseball, Sport.Unknown -> ""
                Sport.Basketball -> {
                    if (live.isHalftime) {
                        resources.getString(R.string.halftime)
                    } else if (live.isPregame) {
                        resources.getString(R.string.pre)
                    } else {
                        "${live.periodDisplay.orEmpty()}\n${live.time.orEmpty()}"
                    }
                }

                Sport.Football -> {
                    if (live.isHalftime) {
                        resources.getString(R.string.halftime)
                    } else if (live.isPregame) {
                        resources.getString(R.string.pre)
                    } else {
                        // If the live status is not the football subtype, the result is an empty
                        // string.
                        val live = live as? LiveStatusFootball
                        live?.let { live2 ->
                            var text = "${live2.time.orEmpty()} ${live2.periodDisplay.orEmpty()}"
                            val downDistance = downAndDistance(live2.down, live2.yardsToGo)
                            // A non-blank highlight takes precedence over down and distance. Field
                            // position is added only together with down and distance, never after
                            // a highlight.
                            if (!live2.highlight.isNullOrBlank()) {
                                text += "\n${live2.highlight}"
                            } else if (!downDistance.isNullOrBlank()) {
                                text += "\n$downDistance"
                                fieldPosition(live2)?.let { text += "\n$it" }
                            }
                            text
                        } ?: ""
                    }
                }

                Sport.Hockey -> {
                    if (live.isPregame) {
                        resources.getString(R.string.pre)
                    } else {
                        "${live.periodDisplay.orEmpty()}\n${live.time.orEmpty()}"
                    }
                }
            }
        }

        val showScore = appConfig.showScore(game)
        return if (showDate) {
            // TBD is checked before isOver, so a finished game flagged TBD still shows "TBD".
            if (game.isTimeTBD) {
                "TBD" + '\n' + resources.formatDate(game.startDay)
            } else if (isOver) {
                game.resultText(resources, showScore) + '\n' +
                        resources.formatDate(game.startDay)
            } else {
                val startDate = game.startDate
                AppResources.formatTime(resources, startDate) + '\n' +
                        resources.formatDate(startDate.toLocalDate())
            }
        } else {
            if (game.isTimeTBD) {
                "TBD"
            } else if (isOver) {
                game.resultText(resources, showScore)
            } else {
                AppResources.formatTime(resources, game.startDate)
            }
        }
    }

    /**
     * Scores are filled only for completed, forfeited or live games and are null otherwise. The
     * seed is hidden while the game is in progress. The possession flag applies only to football,
     * and the winner flag only once the game is complete or forfeited.
     */
    private fun teamState(
        team: Team,
        game: Game,
        isHome: Boolean,
        showBadge: Boolean,
    ) = WidgetTeam(
        team.nameFormatter(appConfig, true).format(false),
        team.abbreviation(6),
        if (showBadge) team.logo(teamResources, false) else null,
        team.rank(teamResources)?.toString(),
        team.rank(teamResources)?.toString(),
        if (game.isInProgress) null else team.seed(game, teamResources),
        if (game.isCompleteOrForfeit || game.isLive()) {
            if (isHome) {
                game.homeScore
            } else {
                game.awayScore
            }
        } else {
            null
        },
        teamFavoritesProvider.isFavorite(team),
        game.isFootball &&
                game.footballLiveStatus?.possessionTeamId == team.id,
        game.isCompleteOrForfeit &&
                (game.getWinningTeamId() == team.id),
    )

    /**
     * The state is stored first and the widget is re-rendered afterwards, so the render reads the
     * new state. Without an installed instance, nothing is written.
     */
    private suspend fun updateWidget(widget: SuperfanWidgetState) {
        val glanceId = findGlanceId()
        if (glanceId == null) {
            return
        }

        logger.debug("updating glanceId=$glanceId")

        updateAppWidgetState(context, SuperfanWidgetStateDefinition, glanceId) {
            widget
        }
        SuperfanWidget().update(context, glanceId)

        logger.debug("widget.update?")
    }

    private suspend fun updateWidgetIfNeeded() {
        logger.debug("updateWidget")

        // Must be assigned before showGames runs, because the title builder passes it to the
        // filter description.
        hasWidgets = leagueRepository.hasMultipleLeagues()
        // Runs before the games are read, so a successful refresh is reflected in this update.
        fetchLiveGames()
        val scheduleFilters = scheduleFilterRepository.filters()
        // Football-only apps show a week of games for the app's first league. Other apps show a
        // single display date.
        val schedule = if (appInfo.app.isFootballOnly) {
            scheduleWeek = scheduleProvider.currentWeek(
                Instant.now(),
                appInfo.app.leagues.first(),
            )
            // With no filters, all games for the period are shown. Otherwise the favorites,
            // enabled leagues and filters narrow the list.
            if (scheduleFilters.isEmpty()) {
                scheduleProvider.gamesRepository.games(scheduleWeek)
            } else {
                scheduleProvider.gamesRepository.filteredGames(
                    teamFavoritesProvider.favoriteIds,
                    scheduleProvider.leagueProvider.enabledLeagues(),
                    scheduleFilters,
                    scheduleWeek,
                )
            }
        } else {
            today = scheduleProvider.displayDate(LocalDate.now())
            if (scheduleFilters.isEmpty()) {
                scheduleProvider.gamesRepository.games(today)
            } else {
                scheduleProvider.gamesRepository.filteredGames(
                    teamFavoritesProvider.favoriteIds,
                    scheduleProvider.leagueProvider.enabledLeagues(),
                    scheduleFilters,
                    today,
                )
            }
        }
        showGames(schedule)

        // The PendingIntent matches the one set below (same receiver, action and request code 0),
        // so cancelling it removes any pending refresh and leaves at most one scheduled.
        val intent = Intent(context, ScoresWidgetReceiver::class.java)
        intent.action = "com.selterex.intent.action.UPDATE_SCORES_WIDGET"
        val broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(broadcast)

        // Refresh sooner while a game is about to start or still running
        val upcoming = schedule.firstOrNull {
            // An unfinished game whose start, offset by intervalLong, is already past selects the
            // 3-minute interval.
            !it.isCompleteCancelledPostponedOrForfeit() && it.start.offsetBy(intervalLong).isPast()
        }
        val interval = if (upcoming != null) shortIntervalLong else intervalLong
        // Wall-clock milliseconds, matching RTC_WAKEUP, which may wake the device.
        // AlarmManager.set does not guarantee exact delivery on newer Android versions.
        val triggerAt = interval.inWholeMilliseconds + System.currentTimeMillis()
        val intent2 = Intent(context, ScoresWidgetReceiver::class.java)
        intent2.action = "com.selterex.intent.action.UPDATE_SCORES_WIDGET"
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            triggerAt,
            PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_IMMUTABLE),
        )
        logger.debug("widget alarm set, interval= $interval")
    }

    private suspend fun showGames(games: List<Game>) {
        // Games are sorted by the comparator, capped at maxGames and converted. If that throws,
        // the error is reported and conversion is retried unsorted and uncapped. If the retry
        // throws too, the widget gets an empty list.
        var items: List<WidgetItem> = try {
            games
                .sortedWith(gameComparator)
                .take(maxGames)
                .map { gameToState(it, true) }
        } catch (e: Throwable) {
            try {
                logger.reportError("[w] Sorting widget games", e, true)
                games.map { gameToState(it, true) }
            } catch (e: Throwable) {
                logger.log(Levels.ERROR, "fetchGames", e)
                emptyList()
            }
        }
        // The overflow count comes from the input size, so it counts every game beyond the first
        // 36.
        if (games.size > maxGames) {
            items = items.toMutableList().apply {
                add(WidgetMoreGames(games.size - maxGames))
            }
        }
        logger.debug("items=${items.size}, hasWidgets()=${hasWidgetsInstalled()}")

        val status = updateWidgetTitle()
        // Lowercased for the subtitle. If the formatter yields "7:05 PM", the subtitle reads
        // "updated 7:05 pm".
        val updated = AppResources.formatTime(
            resources,
            Instant.now().toLocalDateTime(),
        )
            .lowercase()
        // The theme is read at build time, so a theme change appears only on the next refresh.
        updateWidget(
            SuperfanWidgetState(
                status,
                "updated $updated",
                items,
                showBadge,
                themeProvider.themeState.value.isDark,
                themeProvider.themeState.value.color,
                themeProvider.themeState.value.color,
            )
        )
    }

    /**
     * The title is the app name and the period label, joined by a bullet. The period label is the
     * week name for football-only apps and otherwise the day label, falling back to the formatted
     * date. When filters exist, their description follows after a colon.
     */
    private suspend fun updateWidgetTitle(): String {
        val league = if (appInfo.app.isFootballOnly) {
            scheduleWeek.name
        } else {
            resources.dayLabel(today) ?: resources.formatDate(today)
        }
        if (scheduleFilterRepository.filters().isEmpty()) {
            return "${appInfo.app.shortName()} • $league"
        }
        val filters = scheduleFilterRepository.filters()
        val filterText = ScheduleFilterText.describe(
            appInfo,
            filters,
            teamRepository,
            conferenceRepository,
            divisionRepository,
            resources,
            appConfig,
            hasWidgets,
        )
        return "${appInfo.app.shortName()} • $league: $filterText"
    }

    /**
     * A team counts as ranked when its rank is above zero. A missing team or null rank counts as
     * 0, so an unranked game is not relevant.
     */
    private fun Game.isRelevant(): Boolean {
        return (homeTeam?.rank(teamResources) ?: 0) > 0 ||
                (awayTeam?.rank(teamResources) ?: 0) > 0
    }

    companion object {
        /**
         * Three apps get fixed display names. The rest use the App's own shortName property in
         * uppercase, and that member property takes precedence over this extension, so the else
         * branch does not recurse.
         */
        fun App.shortName(): String {
            return when (this) {
                App.CFB -> "College Football"
                App.CBB -> "College Basketball"
                App.WCBB -> "Women's College Hoops"
                else -> shortName.uppercase()
            }
        }
    }
}
