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
import com.selterex.domain.model.alarm.hasAnyNotification
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.ConcurrentHashMap

internal class AlarmManager2(
  internal val notifier: AlarmStore,
  private val pushTokenProvider: PushTokenRepository,
  private val sender: LogIdProvider,
  private val alarmSource: ResponseFetcher,
  private val store: ApiClient,
  private val dataSource: Serializer,
  private val scope: CoroutineScope,
) {
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  private var lastAlarm: Alarm? = null
  /**
   * alarmUpdateJob replaces this whole map after a successful sync.
   */
  internal var alarms = ConcurrentHashMap<AlarmKey, Alarm>()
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

}

/** The graph's name (id 39) for [AlarmManager2]: the same seven dependencies. */
internal typealias SubscriptionRepository = AlarmManager2
