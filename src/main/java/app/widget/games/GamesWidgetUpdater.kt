/*
 * Keeps a home-screen games widget's state current. It refreshes when the app reports it is
 * initialized, and then every 15 minutes while at least one widget is placed. Each refresh takes a
 * mutex, fetches either the current week's games (football-only apps) or the next available date's
 * games, and applies any saved filters. It then sorts the games, converts each into a display item
 * and builds a title, and it publishes a new WidgetState and redraws the widgets only when the
 * state differs. The fields scheduleWeek, currentDate, lastUpdated and pendingRefresh are shared
 * between the fetch step and the title and refresh-text step.
 */
package app.widget.games

import android.app.AlarmManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import app.events.AppInfo
import app.info.ScheduleRepository
import app.events.ThrottledSource
import app.repository.ConferenceRepository
import app.repository.ScheduleFilterRepository
import app.football.formatDownAndDistance
import app.football.yardLine
import app.logging.logFine
import app.logging.logSevere
import app.logging.logger
import a9.resolveTeamNameForConfig
import app.repository.AlarmManager2
import app.repository.DivisionRepository
import app.repository.TeamRepository
import app.repository.WeeklyDataRefresher
import app.filters.ScheduleFilterTitles
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.NetworkChecker
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.startup.AppLifecycleObserver
import app.status.dateStringFor
import app.util.LogLevel
import dates.toLocalDateTime
import com.selterex.domain.model.app.isCBB
import com.selterex.domain.model.config.showInGameList
import com.selterex.domain.model.app.isFootballOnly
import com.selterex.domain.model.app.isWCBB
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.LiveStatusFootball
import com.selterex.domain.model.game.field.countString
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
import com.selterex.domain.model.game.winningTeamId
import com.selterex.domain.model.league.Sport
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.schedule.filter.isEmpty
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R
import java.time.Instant
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GamesWidgetUpdater(
    private val context: Context,
    internal val alarmManager: AlarmManager,
    internal val appInfo: AppInfo,
    internal val appInitialization: AppLifecycleObserver,
    internal val appConfig: AppViewModel,
    internal val teamRepository: TeamRepository,
    internal val connectivityState: NetworkChecker,
    internal val teamFavoritesProvider: FavoriteTeamsStore,
    internal val scheduleProvider: ScheduleRepository,
    internal val conferenceRepository: ConferenceRepository,
    internal val divisionRepository: DivisionRepository,
    internal val teamResources: TeamLogoResolver,
    internal val resources: AppStrings,
    internal val alarmRepository: AlarmManager2,
    internal val scheduleFilterRepository: ScheduleFilterRepository,
    internal val leagueRepository: WeeklyDataRefresher,
    internal val themeProvider: ThemeStateHolder
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failing child coroutine, such as a single refresh, from cancelling
     * the periodic loop or the initialization collector; all work runs on Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /**
     * Period of the background loop in init, which refreshes only when hasWidgets finds a placed
     * widget.
     */
    private val refreshInterval = 15.minutes
    private val staleInterval = 3.minutes
    private val timeout = ThrottledSource(10.seconds)

    /**
     * Starts with no games and blank texts so collectors have a value before the first refresh
     * completes; state exposes it read-only.
     */
    private val _state = MutableStateFlow(WidgetState(games = persistentListOf(), title = "", refreshText = ""))
    val state: StateFlow<WidgetState> = _state.asStateFlow()

    private val isNotCollegeBasketball = !appInfo.app.isCBB && !appInfo.app.isWCBB
    /**
     * Set in onRefresh after a fetch attempt and read by refreshText, so the "updated" text shows
     * when the last refresh finished.
     */
    private var lastUpdated = Instant.now()
    /**
     * True only while refresh holds the mutex; buildTitle passes it to filterTitle and runs inside
     * that window.
     */
    private var pendingRefresh = false
    /**
     * Written by fetchSchedule and read by buildTitle; football-only apps use this week, while
     * other apps use currentDate below and leave this at Empty.
     */
    private var scheduleWeek = ScheduleWeek.Empty
    /**
     * Replaced on each non-football fetch by the next available date, which buildTitle formats as
     * a relative date.
     */
    private var currentDate = LocalDate.now()
    /**
     * Serializes refreshes: a refresh launched while another holds the lock suspends until it
     * finishes, so shared fields are never written by two fetches at once.
     */
    private val refreshMutex = Mutex()

    init {
        // Each true value from initialized triggers a refresh; false values are dropped.
        appInitialization.initialized
            .filter { it }
            .onEach { refresh() }
            .launchIn(this)

        // The loop delays before checking, so the first periodic refresh comes 15 minutes after
        // construction; the initial one comes from the initialization flow above. It runs until
        // the scope is cancelled.
        launch {
            while (true) {
                delay(refreshInterval)
                if (hasWidgets()) {
                    refresh()
                }
            }
        }
    }

    /**
     * Returns at once; the work runs in a launched coroutine. Any Throwable from fetchSchedule is
     * logged and replaced by an empty list, which onRefresh handles by keeping the games already
     * shown.
     */
    fun refresh() {
        launch {
            refreshMutex.withLock {
                pendingRefresh = true
                val games = try {
                    fetchSchedule()
                } catch (e: Throwable) {
                    logSevere("Refreshing widget", e, logger, true)
                    emptyList()
                }
                onRefresh(games)
                pendingRefresh = false
            }
        }
    }

    /**
     * Builds items in two tiers. If sorting or building fails, it logs the error and retries
     * without sorting, keeping the fetched order. If that also fails, the items are empty. With
     * zero items, the previous games stay in state, but the title and refresh text are still
     * rebuilt.
     */
    private suspend fun onRefresh(games: List<Game>) {
        val items = try {
            games.sortedWith(gameSorter).map { it.buildGameItem() }
        } catch (e: Throwable) {
            try {
                logSevere("Sorting widget games", e, logger, true)
                games.map { it.buildGameItem() }
            } catch (e2: Throwable) {
                logger.log(LogLevel.ERROR, "fetchGames", e2)
                emptyList()
            }
        }.also {
            logFine(logger, "items=${it.size}")
        }

        // Set even when the fetch failed or returned nothing, so the text reflects the last
        // attempt.
        lastUpdated = Instant.now()

        // only update if changed
        val newUiState = WidgetState(
            title = buildTitle(),
            refreshText = refreshText,
            games = if (items.isEmpty()) state.value.games else items.toImmutableList()
        )

        // When the rebuilt state equals the current one, nothing is emitted and the widgets are
        // not redrawn.
        if (newUiState != state.value) {
            logFine(logger, "updating widget")
            _state.value = state.value.copy(
                title = buildTitle(),
                refreshText = refreshText,
                games = if (items.isEmpty()) state.value.games else items.toImmutableList()
            )
            // Redraws every placed instance of GamesWidgetProvider so they pick up the new state.
            GamesWidgetProvider().updateAll(context)
        }
    }

    /**
     * Computed on each read from lastUpdated, so it changes only after onRefresh sets a new time.
     */
    private val refreshText: String
        get() = "updated ${AppStrings.formatTime(resources, lastUpdated.toLocalDateTime()).lowercase()}"

    /**
     * True when Glance reports at least one placed GamesWidgetProvider instance.
     */
    private suspend fun hasWidgets(): Boolean {
        return GlanceAppWidgetManager(context).getGlanceIds(GamesWidgetProvider::class.java).isNotEmpty()
    }

    /**
     * Football-only apps look up the week containing now for the first league; first() throws when
     * leagues is empty, and refresh catches that. Other apps ask for the next available date from
     * today. With no filters, all games for that week or date are returned; otherwise
     * filteredGames also receives the favorite team ids.
     */
    private suspend fun fetchSchedule(): List<Game> {
        val scheduleFilters = scheduleFilterRepository.getFilters()
        val app = appInfo.app
        return if (app.isFootballOnly) {
            val week = scheduleProvider.weekAt(Instant.now(), app.leagues.first())
            // Stored before the games are fetched, so the title matches the week even if the games
            // call throws.
            scheduleWeek = week
            if (scheduleFilters.isEmpty) {
                scheduleProvider.gamesInWeek(scheduleWeek)
            } else {
                scheduleProvider.filteredGames(scheduleFilters, teamFavoritesProvider.favoriteIds, scheduleWeek)
            }
        } else {
            val date = scheduleProvider.nextAvailableDate(LocalDate.now())
            currentDate = date
            if (scheduleFilters.isEmpty) {
                scheduleProvider.gamesOn(currentDate)
            } else {
                scheduleProvider.filteredGames(scheduleFilters, teamFavoritesProvider.favoriteIds, currentDate)
            }
        }
    }

    /**
     * A missing team or a null rank counts as 0, so only a positive rank on either side counts as
     * ranked.
     */
    private fun Game.hasRankedTeam(): Boolean {
        return (homeTeam?.rank(teamResources) ?: 0) > 0 ||
                (awayTeam?.rank(teamResources) ?: 0) > 0
    }

    /**
     * Unfinished games come before finished ones, because false sorts first. After that, the order
     * is: live before not live, known times before TBD, games with a favorite team first,
     * non-football before football, and earlier start first. Next come games with a ranked team.
     * The rank step uses the home rank, falling back to the away rank when the home team or its
     * rank is null, and null sorts first. The id breaks any remaining ties. For example, a live
     * 7:00 game sorts above a scheduled 6:00 game, because liveness is compared before start time.
     */
    private val gameSorter = compareBy<Game> { it.isCompleteCancelledPostponedOrForfeit }
        .thenBy { !it.isLive }
        .thenBy { it.isTimeTBD }
        .thenByDescending { game ->
            game.homeTeam?.let { teamFavoritesProvider.isFavorite(it.id) } == true ||
                    game.awayTeam?.let { teamFavoritesProvider.isFavorite(it.id) } == true
        }
        .thenBy { it.isFootball }
        .thenBy { it.startDate }
        .thenByDescending { it.hasRankedTeam() }
        .thenBy { game ->
            game.homeTeam?.rank(teamResources) ?: game.awayTeam?.rank(teamResources)
        }
        .thenBy { it.id }

    /**
     * Uses the week name for football-only apps and a relative form of currentDate otherwise. With
     * filters set, the result is "base: filter text".
     */
    private suspend fun buildTitle(): String {
        val baseTitle = if (appInfo.app.isFootballOnly) scheduleWeek.name else {
            resources.formatRelativeDate(currentDate)
        }

        return if (scheduleFilterRepository.getFilters().isEmpty) {
            baseTitle
        } else {
            val filterText = ScheduleFilterTitles().filterTitle(
                appInfo,
                scheduleFilterRepository.getFilters(),
                teamRepository,
                conferenceRepository,
                divisionRepository,
                resources,
                appConfig,
                pendingRefresh
            )
            "$baseTitle: $filterText"
        }
    }

    /**
     * A missing home or away team becomes a "--" placeholder with no logo, rank, seed, note or
     * score and all flags false.
     */
    private suspend fun Game.buildGameItem(): WidgetGameItem {
        val homeGameTeam = homeTeam?.buildTeamItem(this, isHome = true) ?: TeamItem(
            nameFormat = "--",
            name = "--",
            logo = null,
            rank = null,
            seed = null,
            statusNote = null,
            score = null,
            showAsFavorite = false,
            isPossession = false,
            isWinner = false
        )
        val awayGameTeam = awayTeam?.buildTeamItem(this, isHome = false) ?: TeamItem(
            nameFormat = "--",
            name = "--",
            logo = null,
            rank = null,
            seed = null,
            statusNote = null,
            score = null,
            showAsFavorite = false,
            isPossession = false,
            isWinner = false
        )
        // The selectGame result is passed through as showTime and also selects the date text in
        // buildStatusText.
        val isFollowed = appConfig.selectGame(this)
        val isFinal = isCompleteCancelledPostponedOrForfeit
        val statusText = buildStatusText()
        // TV is hidden for finished, cancelled, postponed or forfeited games, when the roster
        // config turns off showInGameList, and when the value is blank.
        val tvChannel = when {
            isCompleteCancelledPostponedOrForfeit -> null
            !appConfig.loadRoster().showInGameList || tv.isNullOrBlank() -> null
            else -> tv
        }

        // baseballFieldState exists only when the game has live baseball field info; a missing
        // inning or count becomes an empty string.
        return WidgetGameItem(
            gameId = id,
            homeTeam = homeGameTeam,
            awayTeam = awayGameTeam,
            showTime = isFollowed,
            isFinal = isFinal,
            statusText = statusText,
            tv = tvChannel,
            bowl = bowl,
            baseballFieldState = baseballLiveStatus?.fieldInfo?.let { fieldInfo ->
                BaseballFieldState(
                    inning = fieldInfo.inning ?: "",
                    count = fieldInfo.countString ?: "",
                    runner1B = fieldInfo.getRunnerOnFirst(),
                    runner2B = fieldInfo.getRunnerOnSecond(),
                    runner3B = fieldInfo.getRunnerOnThird()
                )
            }
        )
    }

    /**
     * There are three cases. A game with a live status gets a sport-specific line. A game with no
     * live status that is football, or is not today, gets a time or status plus a short date. Any
     * other game, which is today and not football, gets only the time or status. Live baseball
     * returns an empty string.
     */
    private suspend fun Game.buildStatusText(): String {
        val live = this.live
        return when {
            live != null -> {
                when (sport) {
                    Sport.Baseball -> ""
                    Sport.Basketball -> when {
                        live.isHalftime -> resources.getFormattedString(R.string.status_halftime)
                        live.isPregame -> resources.getFormattedString(R.string.status_pre_game)
                        else -> "${live.periodDisplay ?: ""}\n${live.time ?: ""}"
                    }

                    Sport.Hockey -> when {
                        live.isPregame -> resources.getFormattedString(R.string.status_pre_game)
                        else -> "${live.periodDisplay ?: ""}\n${live.time ?: ""}"
                    }

                    Sport.Football -> when {
                        live.isHalftime -> resources.getFormattedString(R.string.status_halftime)
                        live.isPregame -> resources.getFormattedString(R.string.status_pre_game)
                        // Smart cast to LiveStatusFootball. A football live status of any other
                        // type yields "", as do unfinished football statuses that are neither
                        // halftime nor pregame.
                        live is LiveStatusFootball -> {
                            val status = live
                            // Time comes before period, for example "8:15" and "3rd" become "8:15
                            // 3rd". A non-blank highlight takes priority over down and distance as
                            // the second line.
                            val timeText = "${status.time ?: ""} ${status.periodDisplay ?: ""}"
                            val downAndDistance = formatDownAndDistance(status.down, status.yardsToGo)
                            when {
                                !status.highlight.isNullOrBlank() -> {
                                    "$timeText\n${status.highlight}"
                                }

                                !downAndDistance.isNullOrBlank() -> {
                                    buildString {
                                        append(timeText)
                                        append("\n")
                                        append(downAndDistance)
                                        // The yard line is added as a third line only when
                                        // yardLine returns a value.
                                        status.yardLine()?.let {
                                            append("\n")
                                            append(it)
                                        }
                                    }
                                }

                                else -> timeText
                            }
                        }

                        else -> ""
                    }

                    Sport.Unknown -> ""
                }
            }

            // Football games always show the date. Other sports show it only on days other than
            // today, so a basketball game tomorrow shows two lines, while today's shows one.
            isFootball || !startDay.isEqual(LocalDate.now()) -> {
                val isFollowed = appConfig.selectGame(this)
                if (isTimeTBD) {
                    "TBD\n${resources.formatShortDate(startDay)}"
                } else if (isCompleteCancelledPostponedOrForfeit) {
                    "${dateStringFor(resources, isFollowed)}\n${resources.formatShortDate(startDay)}"
                } else {
                    "${AppStrings.formatTime(resources, startDate)}\n${resources.formatShortDate(startDate.toLocalDate())}"
                }
            }

            else -> {
                val isFollowed = appConfig.selectGame(this)
                if (isTimeTBD) {
                    "TBD"
                } else if (isCompleteCancelledPostponedOrForfeit) {
                    dateStringFor(resources, isFollowed)
                } else {
                    AppStrings.formatTime(resources, startDate)
                }
            }
        }
    }

    /**
     * The score appears only when the game is complete, forfeited or live. The status note is
     * dropped while the game is in progress. Possession is true only for football when the live
     * possessionTeamId equals this team's id. Winner is true only once the game is complete or
     * forfeited.
     */
    private fun Team.buildTeamItem(
        gameView: Game,
        isHome: Boolean,
    ): TeamItem {
        val displayName = resolveTeamNameForConfig(this, appConfig, true).text(false)
        val iconUrl = iconUrl(6)
        val teamResource = icon(teamResources, false)
        val rankText = rank(teamResources)?.toString()
        // Null when the records state has no entry for this team id or the entry has no seed.
        val seedText = teamResources.recordsState.value[id]?.seed?.toString()
        val statusNote = if (gameView.isInProgress) null else teamStatusNote(gameView, teamResources)
        val score = if (gameView.isCompleteOrForfeit || gameView.isLive) {
            if (isHome) {
                gameView.homeScore
            } else {
                gameView.awayScore
            }
        } else {
            null
        }
        val isFollowed = teamFavoritesProvider.isFavorite(id)
        val hasPossession = if (gameView.isFootball) {
            gameView.footballLiveStatus?.possessionTeamId == id
        } else {
            false
        }
        val isWin = if (gameView.isCompleteOrForfeit) {
            gameView.winningTeamId == id
        } else {
            false
        }

        return TeamItem(
            nameFormat = displayName,
            name = iconUrl,
            logo = teamResource,
            rank = rankText,
            seed = seedText,
            statusNote = statusNote,
            score = score,
            showAsFavorite = isFollowed,
            isPossession = hasPossession,
            isWinner = isWin
        )
    }
}
