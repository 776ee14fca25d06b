package team.ui

import app.repository.AlarmManager2
import app.scores.ThemeStateHolder
import com.selterex.domain.model.alarm.AlarmKey

/** The header's summary area; it draws in the colours of the app's theme. */
class SummarySlot(val themeProvider: ThemeStateHolder)

/** Whether an alarm is set under [alarmKey]. */
internal fun hasAlarm(alarmManager: AlarmManager2, alarmKey: AlarmKey): Boolean =
    alarmManager.alarmsFlow.value.containsKey(alarmKey)
