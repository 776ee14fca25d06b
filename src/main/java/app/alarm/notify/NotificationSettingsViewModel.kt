package app.alarm.notify

import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics2.AnalyticsDispatcher
import app.config.alarmKeyNavType
import app.events.AppInfo
import app.events.Notifications
import app.repository.AlarmManager2
import app.repository.GameRepository
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.NetworkChecker
import app.scores.PlayServicesAvailability
import app.settings2.SettingsStore
import com.selterex.app.navigation.Route
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.alarm.AlarmMessage
import com.selterex.domain.model.alarm.hasAnyNotification
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.app.isFootballOnly
import com.selterex.domain.model.app.isHockeyOnly
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.hasShownCloseGameNotification
import com.selterex.domain.model.game.hasStarted
import com.sports.schedules.football.ncaa.R
import kotlin.reflect.typeOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The notification options of one game or team ([Route.Sheet.Notifications]): which
 * notifications come, stored as an [Alarm] by [AlarmManager2] and sent to the backend with the
 * push token.
 */
class NotificationSettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val resources: AppStrings,
    private val appInfo: AppInfo,
    private val appConfig: AppViewModel,
    private val tracker: AnalyticsDispatcher,
    val teamRepository: TeamRepository,
    val gameRepository: GameRepository,
    val alarmManager: AlarmManager2,
    private val networkChecker: NetworkChecker,
    private val messaging: ConnectivityAlerter,
    private val playServices: PlayServicesAvailability,
    private val dispatcher: CoroutineDispatcher,
    private val backgroundScope: CoroutineScope,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<Route.Sheet.Notifications>(mapOf(typeOf<AlarmKey>() to alarmKeyNavType))

    val alarmKey: AlarmKey = route.key

    /** The game of a game key, once loaded; null for a team key. */
    var game: Game? = null

    /**
     * The alarm the options start from: the key's own, or for a game without one, the alarm of
     * its home team and then of its away team (see [SyncGameAlarmJob]).
     */
    var alarm: Alarm? = alarmManager.getAlarm(alarmKey)

    /** The stored game-start default ("alarmTime" in the settings), once read. */
    private var defaultMinutes: Int? = null

    val mutableState = MutableStateFlow(buildState())
    val state: StateFlow<NotificationState> = mutableState.asStateFlow()

    private val settingsStore: SettingsStore
        get() = appConfig.settings as SettingsStore

    init {
        viewModelScope.launch(dispatcher) {
            defaultMinutes = settingsStore.alarmTime()
            if (alarmKey is AlarmKey.GameAlarm) {
                SyncGameAlarmJob(this@NotificationSettingsViewModel).sync(this)
            } else {
                mutableState.value = buildState()
            }
        }
    }

    private val team
        get() = (alarmKey as? AlarmKey.TeamAlarm)?.let { teamRepository.findTeam(it.teamId) }

    fun buildState(): NotificationState {
        val current = alarm ?: Alarm()
        val app = appInfo.app
        val title = when (alarmKey) {
            is AlarmKey.TeamAlarm -> resources.getFormattedString(R.string.notifications_favorite_team, team?.primaryName ?: "")
            is AlarmKey.GameAlarm -> {
                val away = game?.let { teamRepository.findTeam(it.awayId) }?.primaryName ?: ""
                val home = game?.let { teamRepository.findTeam(it.homeId) }?.primaryName ?: ""
                "$away @ $home"
            }
        }
        // The alarm's own value wins, then the stored default, then the start.
        val startOption = (current.gameStart ?: defaultMinutes)?.let { GameStartOption.fromMinutes(it) } ?: GameStartOption.Start
        return NotificationState(
            title = title,
            gameStartOptions = GameStartOption.entries.toImmutableList(),
            gameStartOption = startOption,
            showPeriodStartToggle = app.isHockeyOnly,
            showPenaltyToggle = app.isHockeyOnly,
            showRedZoneToggle = app.isFootballOnly,
            showGameStartToggle = game?.hasStarted?.not() ?: true,
            showCloseGameToggle = game?.hasShownCloseGameNotification?.not() ?: true,
            hasGameStartNotification = current.gameStart != null,
            hasPeriodStartNotification = current.periodStart,
            hasScoreNotification = current.score,
            hasPenaltyNotification = current.penalty,
            hasGameEndNotification = current.gameEnd,
            hasPeriodEndNotification = current.periodEnd,
            hasOvertimeNotification = current.overtime,
            hasCloseGameNotification = current.closeGame,
            hasRedZoneNotification = current.redZone,
            showPreviousLink = alarmManager.lastAlarm != null,
            // Android 13 asks the user before an app may post notifications.
            checkPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU,
            appHasSearch = app.isCollegeOnly,
        )
    }

    fun selectGameStartOption(option: GameStartOption) {
        mutableState.value = mutableState.value.copy(gameStartOption = option)
    }

    /** Stores the chosen game-start time as the default, while game-start is on. */
    fun setDefaultMinutes() {
        val value = mutableState.value
        if (value.hasGameStartNotification) {
            backgroundScope.launch { settingsStore.saveAlarmTime(value.gameStartOption.minutes) }
        }
    }

    /** Saves the options; offline, only a message is shown. */
    suspend fun save() {
        if (!networkChecker.isConnected()) {
            messaging.showMessageResource(R.string.notification_save_offline)
            return
        }
        val value = mutableState.value
        val updated = Alarm(
            gameStart = if (value.hasGameStartNotification) value.gameStartOption.minutes else null,
            score = value.hasScoreNotification,
            gameEnd = value.hasGameEndNotification,
            periodEnd = value.hasPeriodEndNotification,
            periodStart = value.hasPeriodStartNotification,
            overtime = value.hasOvertimeNotification,
            closeGame = value.hasCloseGameNotification,
            redZone = value.hasRedZoneNotification,
            penalty = value.hasPenaltyNotification,
        )
        val currentGame = game
        // A game reports its away team as the one followed and the home team as the other.
        val (teamId, otherTeamId) = when (val key = alarmKey) {
            is AlarmKey.GameAlarm -> currentGame?.awayId to currentGame?.homeId
            is AlarmKey.TeamAlarm -> key.teamId to null
        }
        val type = when {
            updated == alarm -> AlarmMessage.Type.Unchanged
            !updated.hasAnyNotification -> AlarmMessage.Type.Remove
            else -> AlarmMessage.Type.Update
        }
        // A game that follows a team alarm keeps its own entry even when emptied, so it overrides
        // the team's alarm.
        val teamHasAlarm = currentGame != null &&
            (alarmManager.getAlarm(AlarmKey.TeamAlarm(currentGame.homeId)) != null ||
                alarmManager.getAlarm(AlarmKey.TeamAlarm(currentGame.awayId)) != null)
        alarmManager.save(alarmKey, updated, teamHasAlarm, AlarmMessage(type, teamId, otherTeamId))
        alarm = updated
        tracker.dispatchEvent(Notifications(route.screen, currentGame, team), mapOf("change" to type.name.lowercase()))
    }
}
