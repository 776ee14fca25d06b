package com.selterex.domain.model.alarm

import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team

/**
 * Game start counts as set whenever gameStart is non-null, whatever its value.
 */
val Alarm.hasAnyNotification: Boolean
    get() = with(this) {
        periodEnd || gameEnd || score || hasGameStartNotification || overtime || leadChange || closeGame || redZone || penalty || periodStart
    }

val Alarm.hasGameStartNotification: Boolean
    get() = gameStart != null

val Game.alarmKey: AlarmKey
    get() = AlarmKey.GameAlarm(gameId = id)

val Team.alarmKey: AlarmKey
    get() = AlarmKey.TeamAlarm(teamId = id)
