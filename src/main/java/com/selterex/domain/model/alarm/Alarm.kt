/*
 * Serializable alert settings: each boolean enables one event kind, and a non-null gameStart alone
 * enables start alerts; extensions report whether any alert is set and derive game and team alarm
 * keys.
 */
package com.selterex.domain.model.alarm

import kotlinx.serialization.Serializable
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team

@Serializable
data class Alarm(
    val gameStart: Int? = null,
    val score: Boolean = false,
    val gameEnd: Boolean = false,
    val periodEnd: Boolean = false,
    val periodStart: Boolean = false,
    val overtime: Boolean = false,
    val closeGame: Boolean = false,
    val leadChange: Boolean = false,
    val redZone: Boolean = false,
    val penalty: Boolean = false
)

/**
 * True once any flag is set or gameStart is non-null, so a default Alarm() yields false.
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
