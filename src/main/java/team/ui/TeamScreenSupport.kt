package team.ui

import app.repository.AlarmManager2
import app.scores.AppViewModel
import app.scores.ThemeStateHolder
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.team.Team

/** The header's summary area; it draws in the colours of the app's theme. */
class SummarySlot(val themeProvider: ThemeStateHolder)

/** Whether an alarm is set under [alarmKey]. */
internal fun hasAlarm(alarmManager: AlarmManager2, alarmKey: AlarmKey): Boolean =
    alarmManager.alarmsFlow.value.containsKey(alarmKey)

/** The team's name for the header: the title line first when [title], else the other line first. */
@Suppress("UNUSED_PARAMETER")
fun Team.resolveTeamNameForConfig(appConfig: AppViewModel, title: Boolean): TeamNameText =
    if (title) TeamNameText(primaryName, secondaryName) else TeamNameText(secondaryName, primaryName)
