package app.repository

import app.data.schedule.ResponseFetcher
import app.db.games.AlarmStore
import app.events.LogIdProvider
import app.logging.logThrowable
import app.logging.tagOf
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.alarm.AlarmMessage
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.alarm.hasAnyNotification
import com.selterex.domain.model.game.Game
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.ConcurrentHashMap

class AlarmManager2(
  internal val notifier: AlarmStore,
  private val pushTokenProvider: PushTokenRepository,
  private val sender: LogIdProvider,
  private val alarmSource: ResponseFetcher,
  private val store: ApiClient,
  private val dataSource: Serializer,
  private val scope: CoroutineScope,
) {
  val dispatcher: CoroutineDispatcher = Dispatchers.IO

  /** The last alarm stored as the default option set; "restore last" reads it. */
  internal var lastAlarm: Alarm? = null
    private set

  private val mutableAlarmsFlow = MutableStateFlow<Map<AlarmKey, Alarm>>(emptyMap())
  /** The alarms in force, emitted again each time the set is replaced. */
  val alarmsFlow: StateFlow<Map<AlarmKey, Alarm>> = mutableAlarmsFlow.asStateFlow()
  /**
   * alarmUpdateJob replaces this whole map after a successful sync.
   */
  internal var alarms = ConcurrentHashMap<AlarmKey, Alarm>()
    set(value) {
      field = value
      mutableAlarmsFlow.value = value.toMap()
    }
  /**
   * With no replay or buffer, messages emitted while nothing collects are dropped.
   */
  val alarmFlow = MutableSharedFlow<AlarmMessage>()
  val alarmState = alarmFlow.asSharedFlow()

  fun getAlarm(alarmKey: AlarmKey) = alarms[alarmKey]

  private suspend fun resolveToken(): String? {
    val token = pushTokenProvider.getToken()?.value
    // A null or blank token triggers a refresh, but the old value is still returned. Only null
    // makes syncAlarms skip the query.
    if (token.isNullOrBlank()) pushTokenProvider.refresh()
    return token
  }

  /**
   * Gives false when there is no token or the query fails. The failure is logged at level 4.
   */
  internal suspend fun syncAlarms(alarms: Map<AlarmKey, Alarm>): Boolean {
    return resolveToken()?.let { token ->
      val clientLogId = sender.createSessionId()
      alarmSource.query(token, clientLogId, alarms)
        .onFailure { logThrowable(4, "Sending Alarms", it, tagOf(this@AlarmManager2)) }
        .getOrDefault(false)
    } ?: false
  }

  internal suspend fun sendAlarm(alarm: Alarm) {
    // Only alarms with some notification that differ from the last one are stored, always under
    // "alarm_default". lastAlarm is set before encoding, so an encode that returns null is not
    // retried for the same alarm.
    if (alarm.hasAnyNotification && alarm != lastAlarm) {
      lastAlarm = alarm
      dataSource.encodeCoroutine(alarm)?.let {
        store.putString("alarm_default", it)
      }
    }
  }

  /**
   * A game counts as alarmed by its own alarm (when it has any notification) or, without one, by
   * an alarm of either team.
   */
  fun hasAlarmForGame(game: Game): Boolean {
    alarms[game.alarmKey]?.let { return it.hasAnyNotification }
    return alarms[AlarmKey.TeamAlarm(game.homeId)] != null || alarms[AlarmKey.TeamAlarm(game.awayId)] != null
  }

  /**
   * Saves [alarm] under [key] and sends the whole set; [message] is emitted on [alarmFlow] once
   * the send is done. [reset] keeps the key even when the alarm has no notification (a game alarm
   * that overrides a team alarm).
   */
  fun save(key: AlarmKey, alarm: Alarm, reset: Boolean, message: AlarmMessage) {
    scope.launch(dispatcher) { alarmUpdateJob(this@AlarmManager2, alarm, reset, key, message) }
  }

  /** Loads the stored alarms and the default option set, and sends the alarms again, as at every start. */
  suspend fun sendPending() {
    val stored = ConcurrentHashMap(withContext(dispatcher) { notifier.alarms() })
    alarms = stored
    if (lastAlarm == null) lastAlarm = store.getString("alarm_default")?.let { dataSource.decode<Alarm>(it) }
    syncAlarms(stored)
  }

  /** Sends an empty set, which clears every alarm on the backend, then clears them here. */
  suspend fun cancelAll(): Boolean {
    if (!syncAlarms(emptyMap())) return false
    val keys = withContext(dispatcher) { notifier.alarms().keys } + alarms.keys
    keys.forEach { notifier.deleteAlarm(it) }
    alarms = ConcurrentHashMap()
    return true
  }
}

/** The graph's name (id 39) for [AlarmManager2]: the same seven dependencies. */
internal typealias SubscriptionRepository = AlarmManager2
