/*
 * Loads one game by the id in saved state into the game provider, turns it into a GameState for
 * the screen, and keeps that state current. It refreshes by polling while resumed, again when
 * connectivity returns, and rebuilds only the alarm part when an alarm notification arrives. The
 * game getter reads the provider on every access, so each rebuild sees the latest refreshed game.
 * Callers must pair onResume with onPause to start and stop polling. The companion builds matching
 * player and stats lists for stat tables.
 */
package com.selterex.app.viewmodel.game

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.GameInstanceProvider
import com.selterex.app.provider.MessageData
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ShareRequest
import com.selterex.app.ui.activities.GameTab
import com.selterex.app.ui.stats.overflow.HorizontalOverflowDataAdapter
import com.selterex.app.ui.stats.overflow.OverflowItems
import com.selterex.app.ui.views.AlarmState
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.player.jerseyWithHash
import com.selterex.domain.model.settings.AlarmNotification
import com.selterex.domain.model.stats.game.PlayerGameStats
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.EventTracker
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import util.Clock
import util.Durations
import util.Logger
import repository.AlarmRepository
import repository.LeagueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import config.ConfigHolder
import helpers.IntentUtils
import helpers.TabUtils
import factory.FootballFieldFactory
import factory.GameDataFactory

class GameViewModel(
    savedStateHandle: SavedStateHandle,
    leagueRepository: LeagueRepository,
    connectivityObserver: ConnectivityObserver,
    appNotification: AppNotificationSource,
    private val gameProvider: GameInstanceProvider,
    private val resourceProvider: ResourceProvider,
    private val alarmRepository: AlarmRepository,
    private val teamProvider: TeamProvider,
    private val messageProvider: MessageProvider,
    private val appConfigProvider: AppConfigProvider,
    private val settingsProvider: SettingsProvider,
    private val eventTracker: EventTracker
) : ViewModel() {
    private var refreshJob: Job? = null
    /**
     * Falls back to 0 when "gid" is missing; initialize still receives that 0, and hasGameId
     * reports it as absent.
     */
    private val gameId = savedStateHandle.get<Int>("gid") ?: 0
    private val refreshIntervalSeconds = Durations.seconds(2)
    private val league = leagueRepository.getLeague()
    private val messages = messageProvider.getMessages()

    private val loadingState = MutableStateFlow(true)
    private val loading: StateFlow<Boolean> = loadingState.asStateFlow()
    private val mutableUiState: MutableStateFlow<GameState>
    private val uiState: StateFlow<GameState>

    /**
     * Nothing is cached here; each read returns the provider's current value, which changes after
     * every successful refresh.
     */
    private val game: Game
        get() = gameProvider.getGame().value

    init {
        // Must run before buildUiState below, because building the first state reads game through
        // the provider.
        gameProvider.initialize(gameId)
        mutableUiState = MutableStateFlow(buildUiState())
        uiState = mutableUiState.asStateFlow()

        connectivityObserver.whenBackOnline(viewModelScope) {
            refreshGame()
        }

        // Only AlarmNotification events pass; each one re-reads whether an alarm is set without
        // rebuilding game data.
        appNotification.notifications()
            .filterIsInstance<AlarmNotification>()
            .onEach { pushUiState() }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        viewModelScope.launch(Dispatchers.IO) {
            appConfigProvider.refresh()
        }

        eventTracker.trackGameViewed(game)
    }

    private fun buildAlarmState(): AlarmState {
        return AlarmState(
            id = game.alarmId,
            enabled = alarmRepository.isAlarmSet(game),
            isFinished = game.isCompleteCancelledPostponedOrForfeit
        )
    }

    /**
     * True from five minutes before start until the game is complete or cancelled. For a 19:00
     * start it turns true at 18:55. A null from minusMinutes counts as false.
     */
    private val isStartingSoon: Boolean
        get() = !game.isCompleteOrCancelled &&
                game.start.minusMinutes(5)?.isBeforeNow ?: false

    /**
     * Re-evaluated on every polling pass, so the loop moves to the live interval from ConfigHolder
     * once the game is starting soon. Otherwise it uses the fixed interval built from
     * Durations.seconds(2).
     */
    private val nextRefreshDelay
        get() = when {
            isStartingSoon -> Clock.toMillis(ConfigHolder.liveRefreshInterval())
            else -> Durations.toMillis(refreshIntervalSeconds)
        }

    private fun buildUiState(): GameState {
        // Local snapshot so every factory below works from the same game even if a refresh lands
        // mid-build.
        val game = game
        val gameData = GameDataFactory.create(
            game = game,
            settings = settingsProvider,
            config = appConfigProvider,
            resourceProvider = resourceProvider,
            teamProvider = teamProvider,
            isShare = false
        )
        return GameState(
            gameData = gameData,
            intent = IntentUtils.createIntent(game, teamProvider, league),
            alarmState = buildAlarmState(),
            fieldData = FootballFieldFactory.create(game, teamProvider, resourceProvider)
        )
    }

    private fun pushUiState() {
        // copy keeps gameData, intent and fieldData and swaps only the alarm state.
        mutableUiState.value = mutableUiState.value.copy(
            alarmState = buildAlarmState()
        )
    }

    /**
     * Sets loading before the request and clears it in both outcomes. Failure still rebuilds from
     * whatever the provider holds, so the screen keeps the last known game. It also logs the error
     * and lets messageProvider decide on an offline message.
     */
    private suspend fun refreshGame() {
        withContext(Dispatchers.IO) {
            loadingState.value = true
            val result = gameProvider.refreshGame()
            result
                .onSuccess {
                    mutableUiState.value = buildUiState()
                    loadingState.value = false
                }
                .onFailure {
                    Logger.logError(this, it)
                    mutableUiState.value = buildUiState()
                    loadingState.value = false
                    messageProvider.checkNotifyOfflineMessage()
                }
        }
    }

    //region View Events

    fun selectDefaultTab(tabs: List<GameTab>): Int {
        val game = game
        // Order decides the tab. Cancelled or postponed wins, then complete, then a started game
        // prefers Plays over the box score. A started game with both plays and box score opens
        // Plays. Each case falls back to index 0 when its tab is not in the list.
        return when {
            game.isCancelledOrPostponed -> TabUtils.indexOfOrDefault(tabs, GameTab.Matchup, 0)
            game.isComplete -> TabUtils.indexOfOrDefault(tabs, GameTab.GameStats, 0)
            game.hasStarted && game.availablePlays -> TabUtils.indexOfOrDefault(tabs, GameTab.Plays, 0)
            game.hasStarted && game.availableBoxscore -> TabUtils.indexOfOrDefault(tabs, GameTab.GameStats, 0)
            else -> 0
        }
    }

    fun onPause() {
        // Stops polling. Loading is cleared because a refresh cancelled mid-way never reaches its
        // own reset.
        refreshJob?.cancel()
        if (loading.value) {
            loadingState.value = false
        }
    }

    fun onResume() {
        // Cancelling any earlier job first keeps repeated resumes from stacking several loops.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            // Refreshes immediately and then waits. The loop ends only when the job is cancelled
            // by onPause, another onResume or the ViewModel scope ending.
            while (true) {
                refreshGame()
                delay(nextRefreshDelay)
            }
        }
    }

    fun share(shareProvider: ShareRequest) {
        // Builds fresh data with isShare = true instead of reusing uiState, so the shared content
        // can differ from what is on screen.
        val gameData = GameDataFactory.create(
            game = game,
            settings = settingsProvider,
            config = appConfigProvider,
            resourceProvider = resourceProvider,
            teamProvider = teamProvider,
            isShare = true
        )
        val fieldData = FootballFieldFactory.create(game, teamProvider, resourceProvider)
        shareProvider.share(gameData, fieldData)
        eventTracker.trackGameShared(game)
    }

    //endregion

    //region Properties

    fun getGameId() = gameId

    fun hasGameId(): Boolean {
        return gameId > 0
    }

    fun isSettingEnabled(): Boolean {
        return settingsProvider.isKeepScreenOn
    }

    fun getLoading(): StateFlow<Boolean> {
        return loading
    }

    fun getMessages(): SharedFlow<MessageData> {
        return messages
    }

    val uiStateFlow: StateFlow<GameState>
        get() = uiState

    //endregion

    companion object {
        /**
         * Returns two lists that share sectionIndex. The first holds a label item followed by one
         * item per player. The second holds a header item followed by a single row item carrying
         * every player's stats in the same order. With includeNumber, numbers are 1-based
         * positions, so the third entry shows 3.
         */
        fun buildStatsSections(
            label: String,
            headers: List<String>,
            stats: List<PlayerGameStats>,
            sectionIndex: Int,
            alsoScroll: HorizontalOverflowDataAdapter.AlsoScroll? = null,
            includeNumber: Boolean = false
        ): Pair<List<OverflowItems.Item>, List<HorizontalOverflowDataAdapter.Item>> {
            val playerSection = mutableListOf<OverflowItems.Item>()
            playerSection.add(OverflowItems.LabelItem(label))
            playerSection.addAll(
                stats.mapIndexed { index, playerStats ->
                    OverflowItems.PlayerItem(
                        name = playerStats.player.firstInitialLast,
                        info = listOf(
                            playerStats.player.jerseyWithHash,
                            playerStats.player.position
                        ).joinToString(" "),
                        number = if (includeNumber) index + 1 else null
                    )
                }
            )

            val statsSection = mutableListOf<HorizontalOverflowDataAdapter.Item>()
            statsSection.add(HorizontalOverflowDataAdapter.HeaderItem(headers, sectionIndex, alsoScroll))
            val statRows = stats.map { it.stats }
            statsSection.add(HorizontalOverflowDataAdapter.RowItem(statRows, sectionIndex))

            return playerSection to statsSection
        }
    }
}
