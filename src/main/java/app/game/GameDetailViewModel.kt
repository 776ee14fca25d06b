/*
 * Shows one game's detail screen. The game id comes from the navigation route, and the game itself
 * comes from GameStateHolder. Each new game, and each change to alarms or team records, is turned
 * by buildUiState into one GameState, which the screen collects from gameStateFlow. Refreshes run
 * at start, when the device comes back online, every two minutes between onStart and onStop, and
 * after a debounced trigger. UI callbacks for scrolling, paging, tips and sharing patch the
 * current state in place or report analytics events.
 */
package app.game

import app.analytics2.AnalyticsDispatcher
import app.events.GameTabView
import app.events.ShareGame
import app.events.ThrottledSource
// The graph hands over the nine tab factories as its deferred providers 6-14, in this order.
import app.factory2.DeferredProvider6 as MatchupFactory
import app.factory2.DeferredProvider7 as OddsFactory
import app.factory2.DeferredProvider8 as PlaysFactory
import app.factory2.DeferredProvider9 as ScoresFactory
import app.factory2.DeferredProvider10 as StatsFactory
import app.factory2.DeferredProvider11 as LineupFactory
import app.factory2.DeferredProvider12 as InjuriesFactory
import app.factory2.DeferredProvider13 as PenaltiesFactory
import app.factory2.DeferredProvider14 as RecapFactory
import app.lifecycle.BaseViewModel
import app.repository.AlarmManager2
import app.repository.FavoritesState
import app.scores.AppConfig
import app.scores.AppStrings
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.FeedItem
import app.scores.GameStateHolder
import app.scores.TeamLogoResolver
import app.scores.TipTracker
import a9.buildGameCardState
import team.screen.AlarmKeys
import team.screen.AlarmState
import app.ui.state.TopBarState
import app.ui.state.topBarInfo
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import com.selterex.app.model.OffsetDp
import com.selterex.domain.model.game.isLive
import java.io.File
import java.util.Locale
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selterex.app.navigation.Route
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameTab
import com.selterex.domain.model.game.availableBoxscore
import com.selterex.domain.model.game.availablePlays
import com.selterex.domain.model.game.hasStarted
import com.selterex.domain.model.game.isCancelledOrPostponed
import com.selterex.domain.model.game.isComplete
import com.selterex.domain.model.game.isCompleteCancelledPostponedOrForfeit
import com.selterex.domain.model.game.live
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import com.selterex.domain.model.game.isBaseball
import com.selterex.domain.model.game.isBasketball
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isNFL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class GameDetailViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    val gameProvider: GameStateHolder,
    private val resources: AppStrings,
    private val alarmRepository: AlarmManager2,
    val tracker: AnalyticsDispatcher,
    private val teamResources: TeamLogoResolver,
    private val messaging: ConnectivityAlerter,
    val appConfig: AppConfig,
    private val tipProvider: TipTracker,
    private val weekRepository: FavoritesState,
    private val dispatcher: CoroutineDispatcher,
    val matchupFactory: MatchupFactory,
    val oddsFactory: OddsFactory,
    val playsFactory: PlaysFactory,
    val scoresFactory: ScoresFactory,
    val statsFactory: StatsFactory,
    val lineupFactory: LineupFactory,
    val injuriesFactory: InjuriesFactory,
    val penaltiesFactory: PenaltiesFactory,
    val recapFactory: RecapFactory
) : BaseViewModel() {

    /**
     * The periodic refresh loop started in onStart; it is cancelled in onStop and before each new
     * loop starts.
     */
    private var job: Job? = null
    var selectedTab: GameTab? = null
    var highlight: GameCardHighlight? = null
    private val debounceTimer = ThrottledSource(3.seconds)
    private val refreshInterval = 2.minutes

    /**
     * Stays null until the provider emits its first non-null game, so every helper that patches
     * state returns early until then.
     */
    private val mutableGameState = MutableStateFlow<GameState?>(null)
    val gameStateFlow: StateFlow<GameState?> = mutableGameState.asStateFlow()
    /**
     * Turns true on a share tap and back to false in shareImage. The value is also passed to
     * buildUiState as the refreshing flag.
     */
    private val refreshing = MutableStateFlow(false)
    val refreshingFlow: StateFlow<Boolean> = refreshing.asStateFlow()
    val tips = tipProvider.tipStateFlow
    /** Where the header's left logo is on screen, once laid out. */
    val logoPosition = MutableStateFlow<OffsetDp?>(null)
    /**
     * The pending tab-view report; only the last page change within 500 ms survives.
     */
    private var pageJob: Job? = null
    var pendingPlays: List<Any> = emptyList()
    var tabs: ImmutableList<GameTab> = persistentListOf()
    /**
     * Any non-null value triggers a refresh once it has held for 700 ms. The initial null is
     * skipped.
     */
    private val refreshTrigger = MutableStateFlow<Any?>(null)

    // ── Constructor ───────────────────────────────────────────────────────────────

    init {
        // The id must be set here, before the refreshes below run, so they load this screen's
        // game.
        gameProvider.gameId = savedStateHandle.toRoute<Route.Screen.Game>().id
        // Null emissions are skipped, so the last shown state stays on screen while the game is
        // reloading.
        gameProvider.game.onEach { game ->
            if (game != null) {
                // Tabs must be set before buildUiState runs, because it copies viewModel.tabs into
                // the new state.
                tabs = gameTabs(game)
                mutableGameState.value = buildUiState(this@GameDetailViewModel, game, refreshing.value)
            }
        }.launchIn(viewModelScope)

        // The first load starts at once on the IO dispatcher, without waiting for onStart's loop,
        // whose first refresh comes only after two minutes.
        viewModelScope.launch(Dispatchers.IO) {
            gameProvider.refresh()
        }

        // A refresh runs each time the connection comes back; going offline does nothing.
        connectivityObserver.observe(viewModelScope) { isOnline ->
            if (isOnline) {
                gameProvider.refresh()
            }
        }

        // The alarm list itself is ignored: each emission only serves as a trigger to rebuild from
        // the current game, so the alarm icon in the top bar picks up the change.
        alarmRepository.alarmsFlow
            .map { currentGame() }
            .onEach { game ->
                if (game != null) {
                    val state = buildUiState(this@GameDetailViewModel, game, refreshing.value)
                    // buildUiState suspends, so the provider may have swapped games meanwhile. The
                    // state is published only if the same game instance is still current, so a
                    // newer state is not overwritten by an older one.
                    if (currentGame() === game) mutableGameState.value = state
                }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)

        // Team record changes rebuild the card from the current game; nothing rebuilds while the game is
        // still null.
        teamResources.recordsState
            .map { currentGame() }
            .onEach { game ->
                if (game != null) {
                    val state = buildUiState(this@GameDetailViewModel, game, refreshing.value)
                    if (currentGame() === game) mutableGameState.value = state
                }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)

        // Nothing outside this block sets the trigger, so bursts of values within 700 ms collapse
        // into a single refresh.
        refreshTrigger
            .debounce(700L)
            .onEach { trigger ->
                if (trigger != null) {
                    gameProvider.refresh()
                }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────────

    override fun onStop(owner: LifecycleOwner) {
        // Cancelling stops the two-minute refresh loop while the screen is not visible.
        job?.cancel()
        val value = gameStateFlow.value
        if (value != null && value.topBarState.isEnabled) {
            // The top bar's game info is hidden on stop, so it starts hidden again when the screen
            // returns.
            setHeaderEnabled(false)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The old loop is cancelled first, so repeated onStart calls never stack two refresh
        // loops.
        job?.cancel()
        job = viewModelScope.launch(dispatcher) {
            while (isActive) {
                // The delay comes before the refresh, so refreshes land at 2, 4, 6 minutes after
                // start, never at 0.
                delay(refreshInterval)
                gameProvider.refresh()
            }
        }
        viewModelScope.launch(dispatcher) { tipProvider.loadTipState() }
    }

    // ── State helpers ─────────────────────────────────────────────────────────────

    fun currentGame(): Game? {
        // This is the provider's latest game, which is not always the one the last published state
        // was built from.
        val value = gameProvider.game.value
        return value
    }

    fun dispatchSetRefreshing(value: Boolean) {
        // Does nothing before the first state. Header and top bar both get the same flag, so they
        // stay in step.
        val current = mutableGameState.value ?: return
        val gameHeaderState = current.gameHeaderState.copy(isRefreshing = value)
        mutableGameState.value = current.copy(
            gameHeaderState = gameHeaderState,
            topBarState = current.topBarState.copy(isRefreshing = value)
        )
    }

    /** The top bar's share tap: the screen composes and captures the share card while [refreshingFlow] is true. */
    fun onShareTap() {
        refreshing.value = true
    }

    /** Shows the game in the top bar once a page scrolls the header away, and hides it when scrolled back. */
    fun onScroll(offset: Offset) {
        // The dead band from -10 to 10 keeps small scrolls from flipping the top bar back and forth.
        val enabled = gameStateFlow.value?.topBarState?.isEnabled ?: return
        // For example, y = -4 changes nothing; y = -12 shows the info, and it then stays shown
        // until some y goes above 10.
        if (!enabled && offset.y < -10f) setHeaderEnabled(true)
        else if (enabled && offset.y > 10f) setHeaderEnabled(false)
    }

    /** Reports the tab shown on [page]; a page changed again within 500 ms is not reported. */
    fun onPageChanged(page: Int) {
        // A page with no tab, or no state yet, returns without cancelling a pending report.
        val tab = gameStateFlow.value?.tabs?.getOrNull(page) ?: return
        pageJob?.cancel()
        pageJob = viewModelScope.launch {
            delay(500)
            val tabName = when (tab) {
                GameTab.Matchup -> "matchup"
                GameTab.Odds -> "odds"
                GameTab.Injuries -> "injuries"
                GameTab.Lineup -> "lineups"
                GameTab.Plays -> "plays"
                GameTab.Scores -> "scores"
                GameTab.Penalties -> "penalties"
                GameTab.GameStats -> "game_stats"
                GameTab.Recap -> "recap"
            }
            tracker.dispatchEvent(GameTabView.INSTANCE, mapOf("tab" to tabName))
        }
    }

    /** The header's left logo moved to [position]; the team-logo tip points at it. */
    fun leftLogoPosition(position: OffsetDp) {
        logoPosition.value = position
    }

    fun onTipTapped(item: FeedItem) {
        // Marking the tip as seen runs on the tip tracker's own dispatcher.
        viewModelScope.launch(tipProvider.dispatcher) { tipProvider.markTipSeen(item) }
    }

    /** Shares the captured share card as a PNG, with the last play as text, and ends the share capture. */
    fun shareImage(bitmap: Bitmap, context: Context) {
        // Cleared before the null-game check, so the capture ends even when nothing is shared.
        refreshing.value = false
        val game = currentGame() ?: return
        val gameKey = "${game.awayTeam?.shortName}-${game.homeTeam?.shortName}"
        val latestPlay = gameStateFlow.value?.lastPlay
        try {
            val file = File(context.cacheDir, "$gameKey-${System.currentTimeMillis()}.png")
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority must match the FileProvider declared as the package name plus ".file.provider".
            val shareUri = FileProvider.getUriForFile(context, context.packageName + ".file.provider", file)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/png"
            // The flag is needed because the context passed in may not be an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(Intent.EXTRA_STREAM, shareUri)
            // Text is attached only when the last play has non-blank text.
            if (!latestPlay.isNullOrBlank()) intent.putExtra(Intent.EXTRA_TEXT, latestPlay)
            context.startActivity(intent)
        } catch (exc: Exception) {
            // A failure to save or share is only logged; the event below is still sent.
            Log.w("GameDetailViewModel", "share, parsing uri", exc)
        }
        // A live game reports "in_progress"; any other game reports its status name in lower case.
        // Locale.ROOT keeps the lowercasing the same on every device locale.
        val status = if (game.isLive) "in_progress" else game.status.name.lowercase(Locale.ROOT)
        tracker.dispatchEvent(ShareGame.INSTANCE, mapOf("game_status" to status))
    }

    fun setHeaderEnabled(enabled: Boolean) {
        // Does nothing before the first state. Any later rebuild by buildUiState resets isEnabled
        // to false.
        val value = gameStateFlow.value ?: return
        val newShareState = value.topBarState.copy(isEnabled = enabled)
        mutableGameState.value = value.copy(topBarState = newShareState)
    }

    companion object {
        /**
         * The game's tabs in [GameTab] order: the league's tabs as the earlier game screens had them
         * (injuries for NFL, lineups for baseball, penalties for hockey, no scores for basketball), odds
         * when the game has lines, a recap when it has one.
         */
        fun gameTabs(game: Game): ImmutableList<GameTab> = GameTab.entries.filter { tab ->
            when (tab) {
                // These three tabs are always present. For example, an NFL game with lines and no
                // recap gets Matchup, Plays, GameStats, Odds, Injuries and Scores, listed in
                // GameTab order. A basketball game with no lines and no recap gets only Matchup,
                // Plays and GameStats.
                GameTab.Matchup, GameTab.Plays, GameTab.GameStats -> true
                // Either a non-empty lines list or a present listOdds value is enough to show the
                // tab.
                GameTab.Odds -> !game.lines.isNullOrEmpty() || game.listOdds != null
                GameTab.Injuries -> game.isNFL
                GameTab.Lineup -> game.isBaseball
                GameTab.Scores -> !game.isBasketball
                GameTab.Penalties -> game.isHockey
                GameTab.Recap -> game.recap != null
            }
        }.toImmutableList()

        /**
         * Builds one full screen state from game, reading the view model's private collaborators
         * through viewModel. It calls loadWeek and hasAlarmForGame and reads the tip state on each
         * call.
         */
        suspend fun buildUiState(viewModel: GameDetailViewModel, game: Game, isRefreshing: Boolean): GameState {
            val appConfig = viewModel.appConfig
            val resources = viewModel.resources
            val teamResources = viewModel.teamResources
            val tipProvider = viewModel.tipProvider

            // Reads whether the team-logo tip has been seen, on the tip tracker's dispatcher; the
            // result goes into the card state.
            val tipSeenByUser = withContext(tipProvider.dispatcher) {
                tipProvider.loadTipState(FeedItem.TeamLogo)
            }

            val currentWeek = viewModel.weekRepository.loadWeek(game)

            // In order: game, refreshing, strings, logos, config, tip seen, current week.
            val gameCardState = buildGameCardState(
                game,
                isRefreshing,
                resources,
                teamResources,
                appConfig,
                tipSeenByUser,
                currentWeek
            )

            val footballLiveStatus = game.footballLiveStatus
            val fieldInfo = footballLiveStatus?.fieldInfo

            // A field is drawn only when the game has both a football live status and its field
            // info; otherwise it is null.
            val fieldState = if (footballLiveStatus != null && fieldInfo != null) {
                FootballFieldState.create(game, fieldInfo, true)
            } else null

            // The alarm toggle is offered only for games not yet complete, cancelled, postponed or
            // forfeit. Game info appears when the config allows it or the game is over. isEnabled
            // always starts false, and onScroll turns it on.
            val topBarState = TopBarState(
                alarmState = if (!game.isCompleteCancelledPostponedOrForfeit)
                    AlarmState(AlarmKeys.of(game.alarmKey), viewModel.alarmRepository.hasAlarmForGame(game))
                else null,
                info = if (appConfig.showsGameDetails() || game.isCompleteCancelledPostponedOrForfeit)
                    topBarInfo(game)
                else null,
                isEnabled = false,
                isRefreshing = isRefreshing,
                onShareTap = viewModel::onShareTap
            )

            // The default tab follows the game currently held by the provider
            val current = viewModel.currentGame()
            // For example, a completed game opens on GameStats. A started game with plays opens on
            // Plays; one with only a box score opens on GameStats. Cancelled, postponed and
            // unstarted games, and a null current game, open on Matchup.
            val newTab = when {
                current == null -> GameTab.Matchup
                current.isCancelledOrPostponed -> GameTab.Matchup
                current.isComplete -> GameTab.GameStats
                current.hasStarted && current.availablePlays -> GameTab.Plays
                current.hasStarted && current.availableBoxscore -> GameTab.GameStats
                else -> GameTab.Matchup
            }

            // Tabs are passed through as the game flow last computed them.
            return GameState(
                gameCardState,
                topBarState,
                newTab,
                viewModel.tabs,
                fieldState,
                game.live?.lastPlay
            )
        }
    }
}
