/*
 * Backs the notification settings screen for either one game or one team, chosen by the alarm key
 * read from saved state. The game, team and existing alarm are loaded lazily, and together with
 * app config and league they seed the initial NotificationState. The screen edits that state
 * through mutableState. doSave turns the current state back into an Alarm, classifies the change
 * against the existing alarm, saves it and then logs analytics. Lifecycle callbacks only log a
 * screen view on resume.
 */
package com.selterex.app.compose.screen.notification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.attribution.AttributionParams
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.game.findAlarm
import com.selterex.app.model.TeamNameFormatter
import com.selterex.app.provider.GoogleApiAvailabilityProvider
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.ResourceProvider
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmChange
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.alarm.hasGameStartNotification
import com.selterex.domain.model.league.League
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.repository.GameRepository
import com.selterex.domain.repository.SettingsRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.ConnectivityState
import com.selterex.domain.usecase.NotificationParams
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NotificationViewModel(
    savedStateHandle: SavedStateHandle,
    resources: ResourceProvider,
    appConfig: AppConfig,
    appInfo: AppInfo,
    private val tracker: Tracker,
    private val teamRepository: TeamRepository,
    private val gameRepository: GameRepository,
    private val alarmRepository: AlarmRepository,
    private val connectivityState: ConnectivityState,
    private val messaging: Messaging,
    private val settingsRepository: SettingsRepository,
    private val googleApiAvailabilityProvider: GoogleApiAvailabilityProvider,
    val backgroundScope: CoroutineScope
) : ViewModel(), LifecycleAware {

    /**
     * Throws IllegalStateException if the navigation argument is absent or AlarmKey.from returns
     * null, so the screen must always be opened with a parsable alarm key.
     */
    private val alarmKey: AlarmKey = checkNotNull(AlarmKey.from(checkNotNull(savedStateHandle[ScreenParam.AlarmKey.key])))
    /**
     * For a game key the lookup order is the game's own alarm, then the home team's alarm, then
     * the away team's alarm, and finally a blank Alarm(). doSave compares its result against
     * whichever of these was found.
     */
    val existingAlarm by lazy {
        when (alarmKey) {
            is AlarmKey.GameAlarm -> alarmRepository.findAlarm(alarmKey)
                ?: game?.let {
                    alarmRepository.findAlarm(AlarmKey.TeamAlarm(it.homeId))
                        ?: alarmRepository.findAlarm(AlarmKey.TeamAlarm(it.awayId))
                }
            is AlarmKey.TeamAlarm -> alarmRepository.findAlarm(alarmKey)
        } ?: Alarm()
    }
    /**
     * runBlocking suspends the calling thread until the game loads. The hasAlarm initializer reads
     * game during construction, so building the view model waits for this load. The value is null
     * for team keys.
     */
    val game by lazy { (alarmKey as? AlarmKey.GameAlarm)?.let { runBlocking { gameRepository.getGame(it.gameId) } } }
    private val team by lazy { (alarmKey as? AlarmKey.TeamAlarm)?.let { teamRepository.getTeam(it.teamId) } }

    // true when either team of the game already has a team alarm
    val hasAlarm = game?.let {
        // The home team's alarm is checked before the away team's. For a team key game is null, so
        // hasAlarm is false.
        alarmRepository.findAlarm(AlarmKey.TeamAlarm(it.homeId))
            ?: alarmRepository.findAlarm(AlarmKey.TeamAlarm(it.awayId))
    } != null

    /**
     * The initial state is computed once at construction and is never reloaded. state exposes the
     * same flow read-only.
     */
    val mutableState = MutableStateFlow(
        NotificationState(
            header = when (alarmKey) {
                is AlarmKey.TeamAlarm -> {
                    // Falls back to an empty name when the team is not found, so the header still
                    // renders.
                    val teamName = team?.let { TeamNameFormatter.format(it, appConfig.getTeamFormat()).name(false) } ?: ""
                    resources.getString(R.string.notifications_favorite_team, teamName)
                }
                is AlarmKey.GameAlarm -> {
                    // The header reads "Away @ Home", with either side left blank if the game or
                    // that team is missing.
                    val awayName = game?.awayTeam?.let { TeamNameFormatter.format(it, appConfig.getTeamFormat()).name(false) } ?: ""
                    val homeName = game?.homeTeam?.let { TeamNameFormatter.format(it, appConfig.getTeamFormat()).name(false) } ?: ""
                    "$awayName @ $homeName"
                }
            },
            startOption = NotificationState.GameStartOption.values().toList().toFilterItems(),
            gameStartNotification = existingAlarm.gameStart?.let {
                // A stored offset of 10, 30 or 60 selects the matching option, and any other
                // value, such as 0 or 15, becomes Start. Without a saved alarm the settings
                // default is mapped the same way, and Start is the last fallback.
                when (it) {
                    10 -> NotificationState.GameStartOption.Minutes10
                    30 -> NotificationState.GameStartOption.Minutes30
                    60 -> NotificationState.GameStartOption.Hour
                    else -> NotificationState.GameStartOption.Start
                }
            } ?: appConfig.getSettings().alarmTimeMinutes?.let {
                when (it) {
                    10 -> NotificationState.GameStartOption.Minutes10
                    30 -> NotificationState.GameStartOption.Minutes30
                    60 -> NotificationState.GameStartOption.Hour
                    else -> NotificationState.GameStartOption.Start
                }
            } ?: NotificationState.GameStartOption.Start,
            isAwsu = League.isWCBB(appInfo.getLeague().id).not(),
            hasPeriodScore = League.isHockey(appInfo.getLeague().id),
            hasFieldPosition = League.isFootball(appInfo.getLeague().id),
            isGameStartEnabled = game?.hasStarted?.not() ?: true,
            isCloseGameEnabled = game?.hasShownCloseGameNotification?.not() ?: true,
            hasGameStart = existingAlarm.hasGameStartNotification,
            hasPeriodStart = existingAlarm.periodStart,
            hasScore = existingAlarm.score,
            hasPenalty = existingAlarm.penalty,
            hasGameEnd = existingAlarm.gameEnd,
            hasPeriodEnd = existingAlarm.periodEnd,
            hasOvertime = existingAlarm.overtime,
            hasCloseGame = existingAlarm.closeGame,
            hasRedZone = existingAlarm.redZone,
            hasDefault = alarmRepository.hasDefault(),
            notificationDisabled = false
        )
    )
    val state = mutableState.asStateFlow()

    /**
     * Stores the chosen game-start offset as the new default only while game start is enabled. The
     * update is launched without being awaited and copies the settings value current at launch.
     */
    fun setDefaultMinutes() {
        if (mutableState.value.hasGameStart) {
            viewModelScope.launch {
                settingsRepository.update(settingsRepository.settings.value.copy(alarmTimeMinutes = mutableState.value.gameStartNotification.minutes))
            }
        }
    }

    /**
     * When offline, a toast is shown and nothing is saved or tracked.
     */
    suspend fun doSave() {
        if (connectivityState.isAvailable().not()) {
            messaging.showToast(R.string.notification_save_offline)
            return
        }

        // For a game key the away team is passed as the favored team and the home team as the
        // other team. Both are null if the game failed to load.
        val favTeamId = when (alarmKey) {
            is AlarmKey.GameAlarm -> game?.awayId
            is AlarmKey.TeamAlarm -> alarmKey.teamId
        }
        val oppTeamId = when (alarmKey) {
            is AlarmKey.GameAlarm -> game?.homeId
            is AlarmKey.TeamAlarm -> null
        }

        // halftime is always false here. An existing alarm with halftime set therefore never
        // equals updatedAlarm and is always treated as changed.
        val updatedAlarm = Alarm(
            gameStart = if (state.value.hasGameStart) state.value.gameStartNotification.minutes else null,
            periodStart = state.value.hasPeriodStart,
            score = state.value.hasScore,
            penalty = state.value.hasPenalty,
            gameEnd = state.value.hasGameEnd,
            periodEnd = state.value.hasPeriodEnd,
            overtime = state.value.hasOvertime,
            halftime = false,
            closeGame = state.value.hasCloseGame,
            redZone = state.value.hasRedZone
        )

        // If existingAlarm had only score enabled and the user turns score off, the alarms differ
        // and no toggle remains on, so the change becomes Remove. Turning penalty on instead would
        // make it Update, and touching nothing gives Unchanged.
        val update = if (updatedAlarm == existingAlarm) {
            AlarmChange(result = AlarmChange.Type.Unchanged, favorTeamId = favTeamId, otherTeamId = oppTeamId)
        } else {
            // This checks every toggle that feeds updatedAlarm, matching its fields except
            // halftime.
            if (state.value.hasGameStart || state.value.hasPeriodStart || state.value.hasScore || state.value.hasPenalty || state.value.hasPeriodEnd || state.value.hasOvertime || state.value.hasCloseGame || state.value.hasGameEnd || state.value.hasRedZone) {
                AlarmChange(favorTeamId = favTeamId, otherTeamId = oppTeamId, result = AlarmChange.Type.Update)
            } else {
                AlarmChange(favorTeamId = favTeamId, otherTeamId = oppTeamId, result = AlarmChange.Type.Remove)
            }
        }

        // save is called even for Unchanged, so the repository receives the change type and the
        // flag for an existing team alarm.
        alarmRepository.save(
            alarmKey = alarmKey,
            alarm = updatedAlarm,
            hasAlarm = hasAlarm,
            alarmChange = update
        )

        // Tracking runs only after save returns. A game key with no loaded game logs no event.
        when (alarmKey) {
            is AlarmKey.GameAlarm -> game?.let {
                val params = LinkedHashMap<String, Any>()
                AttributionParams.addAlarmParams(params, updatedAlarm, it.leagueId)
                AttributionParams.addGameParams(params, it)
                tracker.trackEvent("notification_game", params)
            }
            is AlarmKey.TeamAlarm -> tracker.trackTeamAlarm(updatedAlarm, team)
        }
    }

    /**
     * Shows a fixed English message instead of a string resource.
     */
    suspend fun permissionRequested() {
        messaging.showDialog("You will need to allow the notifications permissions to receive alerts")
    }

    private suspend fun googlePlayIsAvailable(message: Int) {
        messaging.showToast(message)
    }

    /**
     * Each resume logs one view event, where one of game and team is null depending on the key
     * type.
     */
    override fun onResume() {
        viewModelScope.launch {
            tracker.trackView(NotificationParams(game, team))
        }
    }

    override fun onPause() {
    }
}
