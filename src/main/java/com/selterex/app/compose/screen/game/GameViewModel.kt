/*
 * Holds the game screen's state as one GameUiState flow that is rebuilt from gameProvider's
 * current game on every refresh, with smaller in-place copies for alarm changes, the header mode
 * and the refreshing flag. After the game id is set on the provider, lifecycle callbacks start and
 * stop a polling loop, and connectivity callbacks also call refreshGame, which drops overlapping
 * or too-frequent calls. The tab list, its labels and the pager's starting page are computed
 * lazily from the game the first time the state is built, then kept. Each tab's content is a
 * composable lambda that gets its own view model from GameTabViewModelFactory over the same
 * gameProvider and reports scrolls back to onScroll.
 */
package com.selterex.app.compose.screen.game

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.selterex.app.InjuriesFactory
import com.selterex.app.LineupFactory
import com.selterex.app.MatchupFactory
import com.selterex.app.PenaltiesFactory
import com.selterex.app.PlayerStatsFactory
import com.selterex.app.PlaysFactory
import com.selterex.app.ScoresFactory
import com.selterex.app.StatsFactory
import com.selterex.app.attribution.addGameParams
import com.selterex.app.compose.lifecycle.BaseViewModel
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.component.pager.PagerState
import com.selterex.app.compose.screen.game.injuries.InjuriesTab
import com.selterex.app.compose.screen.game.injuries.InjuriesViewModel
import com.selterex.app.compose.screen.game.lineup.GameLineupViewModel
import com.selterex.app.compose.screen.game.lineup.LineupTab
import com.selterex.app.compose.screen.game.matchup.GameMatchupViewModel
import com.selterex.app.compose.screen.game.matchup.MatchupTab
import com.selterex.app.compose.screen.game.penalties.GamePenaltiesViewModel
import com.selterex.app.compose.screen.game.penalties.PenaltiesTab
import com.selterex.app.compose.screen.game.player.GamePlayerStatsViewModel
import com.selterex.app.compose.screen.game.player.PlayerStatsTab
import com.selterex.app.compose.screen.game.plays.PlaysTab
import com.selterex.app.compose.screen.game.plays.PlaysViewModel
import com.selterex.app.compose.screen.game.scores.GameScoresViewModel
import com.selterex.app.compose.screen.game.scores.ScoresTab
import com.selterex.app.compose.screen.game.stats.StatsTab
import com.selterex.app.compose.screen.game.stats.StatsViewModel
import com.selterex.app.compose.screen.schedule.ballPositionText
import com.selterex.app.compose.screen.schedule.downAndDistance
import com.selterex.app.compose.screen.schedule.liveStatusText
import com.selterex.app.compose.screen.schedule.minutesToMillis
import com.selterex.app.compose.screen.team.gameShareUrl
import com.selterex.app.compose.screen.team.log
import com.selterex.app.compose.screen.team.logDebug
import com.selterex.app.compose.screen.team.logTag
import com.selterex.app.ext.model.baseballFieldState
import com.selterex.app.ext.model.footballFieldState
import com.selterex.app.ext.model.statusDescription
import com.selterex.app.model.GameHeaderState
import com.selterex.app.model.GameStatusUi
import com.selterex.app.model.TeamNames
import com.selterex.app.model.TeamState
import com.selterex.app.model.teamState
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.GameProvider
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.domain.ext.isPast
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.league.League
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.GameScreenView
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import uimodel.AlarmKey
import uimodel.AlarmStatus
import uimodel.GameTopBarState

/**
 * State holder for the game screen: header, top bar and tab pages. While the
 * screen is started the game is refreshed on a polling schedule.
 */
class GameViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    appInfo: AppInfo,
    private val gameProvider: GameProvider,
    private val resourceProvider: ResourceProvider,
    private val alarmRepository: AlarmRepository,
    private val tracker: Tracker,
    private val teamResources: TeamResources,
    private val messaging: Messaging,
    private val appConfig: AppConfig,
    private val dispatcher: CoroutineDispatcher,
    private val matchupFactory: MatchupFactory,
    private val playsFactory: PlaysFactory,
    private val scoresFactory: ScoresFactory,
    private val statsFactory: StatsFactory,
    private val playerStatsFactory: PlayerStatsFactory,
    private val lineupFactory: LineupFactory,
    private val injuriesFactory: InjuriesFactory,
    private val penaltiesFactory: PenaltiesFactory,
    @Suppress("unused") private val navigationProvider: NavigationProvider
) : BaseViewModel() {

    /**
     * Falls back to 0 when the navigation argument is absent; that value is still passed to
     * gameProvider.setGameId.
     */
    val gameId: Int = savedStateHandle.get<Int>(ScreenParam.GameId.value) ?: 0
    /**
     * The seconds value from refreshSeconds(appInfo) in milliseconds; used as the polling delay
     * only once the game is within five minutes of its start.
     */
    private val refreshIntervalMillis = refreshSeconds(appInfo) * 1000L
    /**
     * Only used for its isLocked check and withLock in refreshGame, so an overlapping refresh is
     * skipped rather than queued.
     */
    private val refreshMutex = Mutex()
    /**
     * Set when a refresh starts, not when it ends; read by the throttle check in refreshGame.
     */
    private var lastRefreshMillis = 0L
    /**
     * With the >= comparison, a call exactly 1000 ms after the last start is still skipped.
     */
    private val minRefreshSeconds = 1
    /**
     * Poll period in minutes while the game is far from starting or already finished.
     */
    private val pollIntervalMinutes = 2

    /**
     * No replay or buffer, so an emission made while nothing collects refreshEventFlow is dropped.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()
    val refreshEventFlow: SharedFlow<Unit> = refreshEvents.asSharedFlow()

    private var selectedTab: GameTab? = null
    /**
     * The polling loop; replaced on each start or resume and cancelled on stop so only one loop
     * runs at a time.
     */
    private var refreshJob: Job? = null
    /**
     * Pending tab-view event; cancelled by the next page change so only a page that stays selected
     * for the debounce delay is recorded.
     */
    private var tabJob: Job? = null

    /**
     * Evaluated once from the game present at first access, and the league checks run in order, so
     * a league matching several checks gets the first list. Every list holds Matchup, Plays and
     * GameStats, which pagerState relies on when it looks up their indexes.
     */
    val gameTabs: List<GameTab> by lazy {
        when {
            League.isBasketball(game.leagueId) ->
                listOf(GameTab.Matchup, GameTab.Plays, GameTab.GameStats, GameTab.PlayerStats)
            League.isBaseball(game.leagueId) ->
                listOf(GameTab.Matchup, GameTab.Lineup, GameTab.Plays, GameTab.Scores, GameTab.GameStats, GameTab.PlayerStats)
            League.isHockey(game.leagueId) ->
                listOf(GameTab.Matchup, GameTab.Plays, GameTab.Scores, GameTab.Penalties, GameTab.GameStats, GameTab.PlayerStats)
            League.isNFL(game.leagueId) ->
                listOf(GameTab.Matchup, GameTab.Injuries, GameTab.Plays, GameTab.Scores, GameTab.GameStats, GameTab.PlayerStats)
            else ->
                listOf(GameTab.Matchup, GameTab.Plays, GameTab.Scores, GameTab.GameStats, GameTab.PlayerStats)
        }
    }

    /**
     * Labels in the same order as gameTabs, so a page index maps to the same tab in both lists.
     */
    private val tabs by lazy {
        gameTabs.map { tab ->
            val label = resourceProvider.getString(
                when (tab) {
                    GameTab.Matchup -> R.string.game_tab_matchup
                    GameTab.Plays -> R.string.game_tab_plays
                    GameTab.GameStats -> R.string.game_tab_stats
                    GameTab.PlayerStats -> R.string.game_tab_player_stats
                    GameTab.Lineup -> R.string.game_tab_lineup
                    GameTab.Scores -> R.string.game_tab_scores
                    GameTab.Penalties -> R.string.game_tab_penalties
                    GameTab.Injuries -> R.string.game_tab_injuries
                }
            )
            TabItem(label = label, tab = tab)
        }.toImmutableList()
    }

    /**
     * The starting page is fixed when the first state is built; later refreshes reuse this same
     * PagerState instance. Example: a finished baseball game opens on GameStats, index 4 in its
     * six-tab list.
     */
    private val pagerState by lazy {
        PagerState(
            pageCount = gameTabs.size,
            initialPage = when {
                // The checks run top-down, so a cancelled game opens on Matchup even if it has
                // plays; a started game with plays opens on Plays ahead of GameStats.
                game.isCancelledOrPostponed -> gameTabs.indexOf(GameTab.Matchup)
                game.isComplete -> gameTabs.indexOf(GameTab.GameStats)
                game.hasStarted && game.availablePlays -> gameTabs.indexOf(GameTab.Plays)
                game.hasStarted && game.availableBoxscore -> gameTabs.indexOf(GameTab.GameStats)
                else -> 0
            }
        )
    }

    /**
     * Must come before mutableUiState below: initializers run in declaration order, and
     * createUiState reads the game from the provider, which needs the id first.
     */
    init {
        gameProvider.setGameId(gameId)
    }

    /**
     * The first state uses the provider's game as it is before any refresh, with the compact
     * header mode.
     */
    private val mutableUiState = MutableStateFlow(createUiState(isLive = false))
    val uiState = mutableUiState.asStateFlow()

    /**
     * Read fresh from the provider on every access, so each use sees the latest refreshed game.
     */
    private val game: Game
        get() = gameProvider.gameFlow.value

    init {
        // Refresh the game through the connectivity observer.
        connectivityObserver.observe(viewModelScope) {
            refreshGame()
        }

        // Only alarm changes whose key matches this game's alarm key rebuild the alarm status; the
        // rest of the state is kept as is.
        alarmRepository.alarmChanges
            .filter { change -> change.key == game.alarmKey }
            .onEach {
                // Copies only topBar.alarmStatus, so the header, refreshing flag and tabs stay
                // untouched between refreshes.
                mutableUiState.value = mutableUiState.value.copy(
                    topBar = mutableUiState.value.topBar.copy(
                        alarmStatus = buildAlarmState()
                    )
                )
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Stops polling while the screen is not visible.
     */
    override fun onStop(owner: LifecycleOwner) {
        refreshJob?.cancel()
        // A refresh cancelled by the line above may never rebuild the state, which is what clears
        // the flag, so it is cleared here.
        if (uiState.value.topBar.isRefreshing) setRefreshing(false)
    }

    /**
     * Cancelling first keeps resume and restart from stacking two polling loops.
     */
    override fun onStartOrResume(owner: LifecycleOwner) {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // Refresh now, then keep polling: at the configured interval from five
            // minutes before the start until the game is complete or cancelled,
            // otherwise every pollIntervalMinutes.
            refreshGame()
            while (true) {
                // Example: for a game starting in four minutes the start minus five minutes is
                // past, so it polls at refreshIntervalMillis; ten minutes out it waits
                // pollIntervalMinutes. A finished or cancelled game goes back to the slower
                // period.
                val interval = when {
                    game.isCompleteOrCancelled -> minutesToMillis(pollIntervalMinutes)
                    isPast(game.start.minusMillis(minutesToMillis(5))) -> refreshIntervalMillis
                    else -> minutesToMillis(pollIntervalMinutes)
                }
                delay(interval)
                // Delay errors or throttled calls do not end the loop; it runs until refreshJob is
                // cancelled.
                refreshGame()
            }
        }
        // Logs a screen view on every start or resume, not only the first.
        viewModelScope.launch { tracker.track(GameScreenView(game)) }
    }

    /**
     * Builds the whole state from the current game. isRefreshing is always false here, so any
     * refresh that rebuilds the state also ends the refreshing indicator; isLive is passed in so
     * the header mode survives a rebuild.
     */
    private fun createUiState(isLive: Boolean) = GameUiState(
        header = GameHeaderState(
            home = game.run {
                // A missing team falls back to a placeholder state named "Unknown" instead of
                // failing the build.
                homeTeam?.teamState(
                    game = this,
                    isHomeTeam = true,
                    teamResources = teamResources,
                    appConfig = appConfig
                ) ?: TeamState(null, TeamNames("Unknown", null, null, null, null), null, false)
            },
            away = game.run {
                awayTeam?.teamState(
                    game = this,
                    isHomeTeam = false,
                    teamResources = teamResources,
                    appConfig = appConfig
                ) ?: TeamState(null, TeamNames("Unknown", null, null, null, null), null, false)
            },
            status = game.run {
                // Every GameStatus value has a branch, so the when is exhaustive and status is
                // never null.
                when (status) {
                    GameStatus.Upcoming, GameStatus.Delayed, GameStatus.InProgress ->
                        baseballLiveStatus?.run {
                            // For upcoming, delayed and in-progress games the first non-null live
                            // source wins: baseball, then football, then generic live data, then
                            // the scheduled start time.
                            if (isPregame) GameStatusUi.LiveStatusUi(
                                topLine = resourceProvider.getString(R.string.status_pre_game)
                            ) else GameStatusUi.LiveStatusUi(
                                topLine = null,
                                fieldState = fieldInfo?.let { baseballFieldState(it) }
                            )
                        } ?: footballLiveStatus?.run {
                            // The down-and-distance and ball-position lines show only when the
                            // highlight is null or blank; a highlight replaces both.
                            GameStatusUi.LiveStatusUi(
                                topLine = liveStatusText(this, resourceProvider),
                                middleLine = if (highlight.isNullOrBlank()) {
                                    downAndDistance(down, yardsToGo)
                                } else null,
                                bottomLine = if (highlight.isNullOrBlank()) {
                                    ballPositionText(this)
                                } else null,
                            )
                        } ?: live?.run {
                            GameStatusUi.LiveStatusUi(
                                topLine = liveStatusText(this, resourceProvider)
                            )
                        } ?: run {
                            // For a second game the TBD marker is left out, and the "Game N" title
                            // below is shown instead.
                            val tbd = if (isTimeTBD && !isGame2) "\nTBD" else ""
                            // A TBD time shows only the start day, otherwise the date of startDate
                            // and its formatted time on a second line.
                            val startTime = resourceProvider.formatDate(
                                if (isTimeTBD) startDay else startDate.toLocalDate()
                            ) + if (isTimeTBD) tbd else ("\n" + resourceProvider.formatTime(startDate))
                            val fixedStartTime = startTime.run {
                                // If there is no newline, indexOf gives -1, which is never greater
                                // than the space index, so the text is kept. Example: "Sat
                                // 12\n7:00 PM" has its space at 3 and newline at 6, so it becomes
                                // "Sat\n12\n7:00 PM"; only the first space moves.
                                if (
                                    indexOf("\n", startIndex = 0)
                                    > indexOf(" ", startIndex = 0)
                                ) {
                                    // Move the first space onto its own line.
                                    val spaceIndex = indexOf(" ")
                                    // Reached with a newline but no space; the text is returned
                                    // unchanged.
                                    if (spaceIndex >= 0) {
                                        replaceRange(spaceIndex, spaceIndex + 1, "\n").toString()
                                    } else {
                                        this
                                    }
                                } else {
                                    startTime
                                }
                            }
                            // Prefixes the game number as its own first line for a second game.
                            val extraTitle = if (isGame2) "Game $gameNumber\n" else ""
                            GameStatusUi.ScheduledStatusUi(
                                title = extraTitle + fixedStartTime
                            )
                        }

                    // TBD and Postponed show the status description over the short start day.
                    GameStatus.TBD, GameStatus.Postponed -> GameStatusUi.StatusScheduledUi(
                        title = statusDescription(this, resourceProvider, false),
                        subTitle = resourceProvider.formatShortDate(startDay)
                    )

                    // Final and Forfeit use the same fields as above but a different UI type.
                    GameStatus.Final, GameStatus.Forfeit -> GameStatusUi.StatusFinalUi(
                        title = statusDescription(this, resourceProvider, false),
                        subTitle = resourceProvider.formatShortDate(startDay)
                    )
                }
            },
            awayBottomRight = game.run {
                // Extra text under the away team: null for TBD, final, forfeit and postponed
                // games.
                when (status) {
                    // A non-blank delay description wins; otherwise the status description,
                    // extended when appConfig says so for this game.
                    GameStatus.Upcoming, GameStatus.Delayed -> live?.delayDescription?.takeIf { it.isNotBlank() }
                        ?: statusDescription(game, resourceProvider, appConfig.showExtendedStatus(game))
                    // A non-blank highlight wins; otherwise only hockey games show the power-play
                    // text, with a prefix from the power_play_prefix string.
                    GameStatus.InProgress -> live?.highlight?.takeIf { it.isNotBlank() }
                        ?: if (League.isHockey(game.leagueId)) {
                            live?.powerPlayDescription?.takeIf { it.isNotBlank() }
                                ?.let {
                                    resourceProvider.context.getString(
                                        R.string.power_play_prefix,
                                        live?.powerPlayDescription
                                    )
                                }
                        } else null

                    GameStatus.TBD,
                    GameStatus.Final,
                    GameStatus.Forfeit,
                    GameStatus.Postponed -> null
                }
            },
            isNotFootball = !League.isFootball(game.leagueId),
            isFootball = League.isFootball(game.leagueId) && game.isLive,
            isCollege = League.isCollege(game.leagueId),
            isCollegeBasketball = League.isBasketball(game.leagueId),
            isLive = isLive
        ),
        topBar = GameTopBarState(
            alarmStatus = buildAlarmState(),
            shareUrl = gameShareUrl(game.leagueId, game.id, game.homeId, game.awayId),
            isRefreshing = false,
            isLive = isLive,
            onTicketTap = ::onTicketTap,
            onShareTap = ::onShareTap
        ),
        pagerState = pagerState,
        fieldInfo = game.footballLiveStatus?.fieldInfo?.let { fieldInfo ->
            footballFieldState(game, fieldInfo, true)
        },
        quickView = game.live?.lastPlay,
        tabs = tabs,
        gameId = "game($gameId)"
    )

    /**
     * canBookmark is true only for games that are complete, cancelled, postponed or forfeited, as
     * reported by the game.
     */
    private fun buildAlarmState(): AlarmStatus {
        val key = game.alarmKey
        return AlarmStatus(
            key = AlarmKey(key),
            state = alarmState(alarmRepository, game),
            canBookmark = game.isCompleteCancelledPostponedOrForfeit
        )
    }

    /**
     * Header and top bar carry the same flag and are updated together so they never disagree.
     */
    fun displayHeader(isLive: Boolean) {
        mutableUiState.value = mutableUiState.value.run {
            copy(
                header = header.copy(
                    isLive = isLive
                ),
                topBar = topBar.copy(
                    isLive = isLive
                )
            )
        }
    }

    /** Switches the header mode once a page scrolls past a small threshold. */
    fun onScroll(offset: Offset) {
        // The two thresholds form a dead band: at y -12 the live header is shown, at y 5 nothing
        // changes, and only at y above 10 does it switch back, so small jitter does not flip the
        // header.
        if (!uiState.value.header.isLive && offset.y < -10f) {
            displayHeader(isLive = true)
        } else if (uiState.value.header.isLive && offset.y > 10f) {
            displayHeader(isLive = false)
        }
    }

    /**
     * Only the refreshing flag changes; the rest of the state is copied as is.
     */
    fun setRefreshing(refreshing: Boolean) {
        mutableUiState.value = mutableUiState.value.run {
            copy(
                topBar = topBar.copy(
                    isRefreshing = refreshing
                )
            )
        }
    }

    /**
     * Reloads the game and rebuilds the screen state. Skipped while another
     * refresh holds [refreshMutex] or when the last one started less than
     * [minRefreshSeconds] ago.
     */
    private suspend fun refreshGame() {
        // Runs the throttle check and the refresh on the injected dispatcher.
        withContext(dispatcher) {
            // Example: last start at 10_000 ms and now 10_900 ms gives 11_000 >= 10_900, so it
            // skips; at 11_001 ms it proceeds. A call that finds the mutex held returns at once.
            if (refreshMutex.isLocked ||
                lastRefreshMillis + (minRefreshSeconds * 1000L) >= System.currentTimeMillis()
            ) {
                logDebug(
                    logTag(this),
                    "skipping game refresh, locked? ${refreshMutex.isLocked} or under 2 seconds since last call",
                    false
                )
                return@withContext
            }
            // The state is rebuilt even when the refresh fails, so the refreshing flag is cleared
            // either way.
            refreshMutex.withLock {
                setRefreshing(true)
                lastRefreshMillis = System.currentTimeMillis()
                val result = gameProvider.refresh()
                // Keeps the current header mode across the rebuild.
                mutableUiState.value = createUiState(uiState.value.header.isLive)
                // A failure is logged and shown through messaging.showError; the previous game
                // stays in the provider's flow as far as this code goes.
                result.onFailure { e ->
                    log(6, null, e, logTag(this), false)
                    messaging.showError()
                }
            }
        }
    }

    /** Share-icon tap handler. Emits on [refreshEventFlow] for the screen to handle. */
    fun onShareTap() {
        // The screen collecting refreshEventFlow decides what a share tap does.
        viewModelScope.launch { refreshEvents.emit(Unit) }
    }

    /** Ticket-icon tap handler — logs the attribution event. */
    fun onTicketTap() {
        viewModelScope.launch {
            // The event carries the screen name plus the game parameters added by addGameParams.
            tracker.logEvent("tickets", buildMap {
                put("screen", "game")
                addGameParams(this, game)
            })
        }
    }

    fun pageChanged(tab: GameTab) {
        // Debounces page changes: each new page cancels the pending log from the one before.
        tabJob?.cancel()
        tabJob = viewModelScope.launch {
            // Only after 500 ms on the same page is the tab stored and its view logged.
            delay(500)
            selectedTab = tab
            // Maps each tab to its analytics name; every GameTab has an entry.
            val tabName = when (tab) {
                GameTab.Matchup -> "matchup"
                GameTab.Plays -> "plays"
                GameTab.GameStats -> "game_stats"
                GameTab.PlayerStats -> "player_stats"
                GameTab.Lineup -> "lineups"
                GameTab.Scores -> "scores"
                GameTab.Penalties -> "penalties"
                GameTab.Injuries -> "injuries"
            }
            tracker.logEvent("game_tab_view", mapOf("tab" to tabName))
        }
    }

    /** Page content for each game tab, each backed by its own view model. */
    fun pageForTab(tab: GameTab): @Composable () -> Unit = when (tab) {
        // Each branch returns a composable lambda, so the view model is created when the page is
        // composed, not when this function runs.
        GameTab.Matchup -> {
            {
                // Each tab passes its own factory, the shared gameProvider and a fixed number to
                // GameTabViewModelFactory; those numbers follow the listing order here, not the
                // page order.
                val matchupViewModel = viewModel<GameMatchupViewModel>(
                    factory = GameTabViewModelFactory(matchupFactory, gameProvider, 0)
                )
                MatchupTab(
                    viewModel = matchupViewModel,
                    onScroll = ::onScroll
                )
            }
        }

        GameTab.Plays -> {
            {
                val playsViewModel = viewModel<PlaysViewModel>(
                    factory = GameTabViewModelFactory(playsFactory, gameProvider, 1)
                )
                PlaysTab(
                    viewModel = playsViewModel,
                    onScroll = ::onScroll
                )
            }
        }

        GameTab.Scores -> {
            {
                val scoresViewModel = viewModel<GameScoresViewModel>(
                    factory = GameTabViewModelFactory(scoresFactory, gameProvider, 2)
                )
                ScoresTab(
                    viewModel = scoresViewModel,
                    onScroll = ::onScroll
                )
            }
        }

        GameTab.GameStats -> {
            {
                val statsViewModel = viewModel<StatsViewModel>(
                    factory = GameTabViewModelFactory(statsFactory, gameProvider, 3)
                )
                StatsTab(
                    viewModel = statsViewModel,
                    onScroll = ::onScroll
                )
            }
        }

        GameTab.PlayerStats -> {
            {
                val playerStatsViewModel = viewModel<GamePlayerStatsViewModel>(
                    factory = GameTabViewModelFactory(playerStatsFactory, gameProvider, 4)
                )
                // Only this tab also gets the shared pagerState.
                PlayerStatsTab(
                    viewModel = playerStatsViewModel,
                    pagerState = pagerState,
                    onScroll = ::onScroll
                )
            }
        }

        GameTab.Lineup -> {
            {
                val lineupViewModel = viewModel<GameLineupViewModel>(
                    factory = GameTabViewModelFactory(lineupFactory, gameProvider, 5)
                )
                LineupTab(
                    viewModel = lineupViewModel,
                    onScroll = ::onScroll
                )
            }
        }

        GameTab.Penalties -> {
            {
                val penaltiesViewModel = viewModel<GamePenaltiesViewModel>(
                    factory = GameTabViewModelFactory(penaltiesFactory, gameProvider, 7)
                )
                PenaltiesTab(
                    viewModel = penaltiesViewModel,
                    onScroll = ::onScroll
                )
            }
        }

        GameTab.Injuries -> {
            {
                val injuriesViewModel = viewModel<InjuriesViewModel>(
                    factory = GameTabViewModelFactory(injuriesFactory, gameProvider, 6)
                )
                InjuriesTab(
                    viewModel = injuriesViewModel,
                    onScroll = ::onScroll
                )
            }
        }
    }
}
