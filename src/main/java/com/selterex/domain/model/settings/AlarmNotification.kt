package com.selterex.domain.model.settings

/**
 * Lists the changed alarm ids; isForTeam matches when it contains a team's alarmId.
 */
data class AlarmNotification(val changedAlarmIds: Set<String>) : Notification
