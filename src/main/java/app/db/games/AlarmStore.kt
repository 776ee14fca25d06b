package app.db.games

import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey

/** The alarms kept on the device, keyed like the ones sent to the backend. */
interface AlarmStore {
    suspend fun alarms(): Map<AlarmKey, Alarm>

    /** Adds the alarms, replacing any stored under the same key. */
    suspend fun saveAlarms(alarms: Map<AlarmKey, Alarm>)

    suspend fun deleteAlarm(key: AlarmKey)
}
