package com.selterex.domain.model.settings

import com.selterex.domain.model.alarm.AlarmSave

/**
 * Reports whether the given AlarmSave was saved; isForTeam never matches it.
 */
data class AlarmSaveNotification(val success: Boolean, val alarmSave: AlarmSave) : Notification
