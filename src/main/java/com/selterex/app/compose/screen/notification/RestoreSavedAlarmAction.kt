package com.selterex.app.compose.screen.notification

import com.selterex.app.compose.screen.notification.NotificationState.GameStartOption

/**
 * Loads the stored alarm into the form. If the repository has no alarm, the current state stays
 * untouched.
 */
internal class RestoreSavedAlarmAction(private val `$receiver`: NotificationViewModel) : Function0<Unit> {
    override fun invoke() {
        val stored = `$receiver`.alarmRepository.getAlarm() ?: return
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            option = when (stored.gameStart?.toInt()) {
                null -> `$receiver`.mutableState.value.option
                30 -> GameStartOption.Minutes30
                10 -> GameStartOption.Minutes10
                60 -> GameStartOption.Hour
                else -> GameStartOption.Start
            },
            gameStart = stored.gameStart != null,
            score = stored.score,
            gameEnd = stored.gameEnd,
            periodEnd = stored.periodEnd,
            overtime = stored.overtime,
            closeGame = stored.closeGame,
            redZone = stored.redZone,
            periodStart = stored.periodStart,
            penalty = stored.penalty,
        )
    }
}
