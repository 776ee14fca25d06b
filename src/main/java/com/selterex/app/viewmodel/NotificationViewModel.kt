/*
 * Loads one alarm for either a game or a team, picked by the "alarm_id" entry in saved state, and
 * lets a settings screen read and toggle its flags before storing it. The init block fills the
 * shared `alarmable` and `alarm` fields, and the setters change that same `alarm` object in place.
 * Nothing reaches the repository until `save`. Any getter or setter that touches `alarm` or
 * `alarmable` throws if neither was loaded, so callers check `isAlarmLoaded` first.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ResourceProvider
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmSave
import com.selterex.domain.model.alarm.Alarmable
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.ConnectivityState
import com.selterex.domain.usecase.EventTracker
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import config.ConfigHolder
import formatter.TeamFormatter
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import repository.AlarmRepository
import repository.GameRepository

class NotificationViewModel(
    savedStateHandle: SavedStateHandle,
    gameRepository: GameRepository,
    private val teamProvider: TeamProvider,
    private val alarmRepository: AlarmRepository,
    private val settingsProvider: SettingsProvider,
    private val appConfigProvider: AppConfigProvider,
    private val resourceProvider: ResourceProvider,
    private val connectivityState: ConnectivityState,
    private val eventTracker: EventTracker,
) : ViewModel() {

    /**
     * Set by the caller and read only in `save`, where it decides between an Unchanged and a
     * Remove result when every option is unchecked.
     */
    var isPreviouslyEnabled: Boolean = false

    private val alarmId: String? = savedStateHandle["alarm_id"]
    private lateinit var alarmable: Alarmable
    private lateinit var alarm: Alarm
    /**
     * Becomes true only on the game path, when the home or away team has a stored alarm. On the
     * team path it stays false. It is passed unchanged to `saveAlarm`.
     */
    private var hasExistingAlarm: Boolean = false

    // Used to determine if isAlarmLoaded is true
    private var alarmLoaded: Boolean = false

    /**
     * The game lookup runs inside `runBlocking`, so the thread that builds the ViewModel waits
     * until the game and its alarms have been read.
     */
    init {
        // Try to find a game with an alarmId that matches
        Alarmable.gameId(alarmId)?.let { gameId ->
            runBlocking {
                gameRepository.getGame(gameId)?.let { game ->
                    val homeTeam = teamProvider.getTeam(game.homeId)
                    val awayTeam = teamProvider.getTeam(game.awayId)

                    alarmable = game
                    val alarmObj = alarmRepository.getAlarm(game.alarmId)
                    if (alarmObj != null) {
                        alarm = alarmObj
                    } else {
                        // No alarm for the game yet, start from the teams' alarms
                        alarm = Alarm(game.alarmId)
                        // The away team's alarm is applied first and the home team's second, so
                        // anything `updateFrom` copies from the home alarm comes after the away
                        // alarm's values.
                        alarmRepository.getAlarm(awayTeam?.alarmId)?.let { awayTeamAlarm ->
                            alarm.updateFrom(awayTeamAlarm)
                        }
                        alarmRepository.getAlarm(homeTeam?.alarmId)?.let { homeTeamAlarm ->
                            alarm.updateFrom(homeTeamAlarm)
                        }
                    }
                    // This queries both team alarms again even when the game already had its own
                    // stored alarm, so the flag reflects the teams' alarms, not the game's.
                    hasExistingAlarm = alarmRepository.getAlarm(homeTeam?.alarmId) != null ||
                        alarmRepository.getAlarm(awayTeam?.alarmId) != null
                    alarmLoaded = true
                }
            }
        }

        // Try to find a team with an alarmId that matches
        Alarmable.teamId(alarmId)?.let { teamId ->
            teamProvider.getTeam(teamId)?.let { team ->
                alarmable = team
                // A team with no stored alarm starts from a new `Alarm` built only from its id.
                alarm = alarmRepository.getAlarm(team.alarmId) ?: Alarm(team.alarmId)
                alarmLoaded = true
            }
        }
    }

    fun hasGameStartNotification(): Boolean = alarm.hasGameStartNotification
    fun isOvertime(): Boolean = alarm.overtime
    fun isPeriodEnd(): Boolean = alarm.periodEnd
    fun isRedZone(): Boolean = alarm.redZone
    fun isScore(): Boolean = alarm.score
    fun hasShownCloseGame(): Boolean = (alarmable as? Game)?.hasShownCloseGameNotification == true
    /**
     * Gives an empty string when the alarmable is a team or when the home team cannot be found.
     */
    fun homeTeamName(): String = (alarmable as? Game)?.let { game ->
        teamProvider.getTeam(game.homeId)?.let eventHandler@{ homeTeam ->
            return@eventHandler TeamFormatter.fullName(homeTeam, appConfigProvider.useLongNames())
        }
    } ?: ""

    fun isConnected(): Boolean = connectivityState.isConnected()
    fun isGame(): Boolean = alarmable is Game
    /**
     * For a team, this and `hasStarted` both return false, since neither is a Game.
     */
    fun hasNotStarted(): Boolean = (alarmable as? Game)?.hasStarted?.not() == true
    fun hasStarted(): Boolean = (alarmable as? Game)?.hasStarted == true
    fun isTeam(): Boolean = alarmable is Team

    // True if alarmable and alarm are loaded, false otherwise
    fun isAlarmLoaded(): Boolean = alarmLoaded

    fun setOvertime(overtime: Boolean) {
        alarm.overtime = overtime
    }

    fun setPeriodEnd(periodEnd: Boolean) {
        alarm.periodEnd = periodEnd
    }

    fun setRedZone(redZone: Boolean) {
        alarm.redZone = redZone
    }

    fun save(allUnchecked: Boolean) {
        // The screen closes right after Save, so the save runs to its end even once the ViewModel
        // is cleared.
        viewModelScope.launch(NonCancellable) {
            // A game that has already started keeps no start alarm
            (alarmable as? Game)?.start?.let { gameStart ->
                if (gameStart.isBeforeNow) {
                    alarm.gameStart = null
                }
            }

            // For example, `isPreviouslyEnabled`=false with `allUnchecked`=true gives Unchanged,
            // true with true gives Remove, and any call with `allUnchecked`=false gives Update.
            val alarmSave = when {
                // This case comes before Remove, so unchecking everything on an alarm that was
                // never enabled reports Unchanged rather than Remove.
                !isPreviouslyEnabled && allUnchecked -> AlarmSave.Unchanged(alarmable)
                allUnchecked -> AlarmSave.Remove(alarmable)
                else -> AlarmSave.Update(alarmable)
            }
            alarmRepository.saveAlarm(alarm, alarmable, hasExistingAlarm, ConfigHolder.config.configId(), alarmSave)

            // Track event
            eventTracker.track(alarmable)
        }
    }

    fun setScore(score: Boolean) {
        alarm.score = score
    }

    fun setCloseGame(closeGame: Boolean) {
        alarm.closeGame = closeGame
    }

    fun setGameEnd(gameEnd: Boolean) {
        alarm.gameEnd = gameEnd
    }

    /**
     * Passing null clears the start alarm and leaves the remembered minutes in settings as they
     * were.
     */
    fun setGameStart(minutes: Int?) {
        alarm.gameStart = minutes

        // Save last alarm time
        minutes?.let {
            // Unlike `save`, this launch is cancellable, so storing the last chosen minutes can be
            // cut off if the ViewModel is cleared.
            viewModelScope.launch {
                settingsProvider.setAlarmTimeMinutes(it)
            }
        }
    }

    fun alarmTimeMinutes(): Int = settingsProvider.getAlarmTimeMinutes()

    fun awayTeamName(): String = (alarmable as? Game)?.let { game ->
        teamProvider.getTeam(game.awayId)?.let eventHandler@{ awayTeam ->
            return@eventHandler TeamFormatter.fullName(awayTeam, appConfigProvider.useLongNames())
        }
    } ?: ""

    fun gameStart(): Int? = alarm.gameStart
    fun isCloseGame(): Boolean = alarm.closeGame
    /**
     * The start alarm counts as enabled whenever it is non-null, including a value of 0 minutes.
     */
    fun hasAnyNotificationEnabled(): Boolean = alarm.closeGame || alarm.redZone || alarm.overtime ||
        alarm.periodEnd || alarm.score || alarm.gameEnd || alarm.gameStart != null
    /**
     * Uses the short name, while the home and away team names use the full name. Returns an empty
     * string for a game.
     */
    fun teamName(): String = (alarmable as? Team)?.let { team ->
        TeamFormatter.shortName(team, appConfigProvider.useLongNames())
    } ?: ""
    fun isGameEnd(): Boolean = alarm.gameEnd
}
