package app.repository

import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.alarm.AlarmMessage
import com.selterex.domain.model.alarm.hasAnyNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

// Serialises alarm updates so each copy starts from the latest stored set.
private val alarmUpdateLock = Mutex()

// Applies an alarm change, syncs the resulting set and reports whether the sync worked.
internal suspend fun CoroutineScope.alarmUpdateJob(
  manager: AlarmManager2,
  newAlarm: Alarm,
  reset: Boolean,
  key: AlarmKey,
  emptyMessage: AlarmMessage,
) {
  manager.sendAlarm(newAlarm)

  var success = false
  // reset keeps the key even when the alarm has no notification.
  val hasAlarm = newAlarm.hasAnyNotification || reset
  alarmUpdateLock.withLock {
    // Edits go to a copy, so manager.alarms changes only after a successful sync.
    val newAlarms = ConcurrentHashMap(manager.alarms)

    if (hasAlarm) newAlarms[key] = newAlarm else newAlarms.remove(key)

    // takeIf returns the same map only when syncAlarms returns true, so this identity check is the
    // success test.
    if (newAlarms === newAlarms.takeIf { manager.syncAlarms(newAlarms) }) {
      success = true
      if (hasAlarm) manager.notifier.saveAlarms(mapOf(key to newAlarm))
      else manager.notifier.deleteAlarm(key)
      manager.alarms = newAlarms
    }
  }

  delay(500)
  manager.alarmFlow.emit(emptyMessage.copy(success = success))
}
