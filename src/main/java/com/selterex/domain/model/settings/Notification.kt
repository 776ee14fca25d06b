package com.selterex.domain.model.settings

import com.selterex.domain.model.team.Team
import com.selterex.domain.model.team.alarmId

/** A change that the settings and data layers announce to the screens. */
interface Notification

/**
 * A null team never matches, and a favorites change matches every non-null team.
 */
fun Notification.isForTeam(team: Team?): Boolean = when {
    team == null -> false
    this is AlarmNotification -> this.changedAlarmIds.contains(team.alarmId)
    this is TeamNotification -> this.changedTeamIds.contains(team.id)
    this is TeamFavoritesNotification -> true
    else -> false
}
