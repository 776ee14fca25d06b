/*
 * Copies a previously stored alarm back into the NotificationSettingsViewModel state, turning its
 * stored game-start minutes into a GameStartOption and copying the other flags directly.
 */
package com.selterex.app.compose.screen.notification

import app.alarm.notify.GameStartOption
import app.alarm.notify.NotificationSettingsViewModel

/**
 * Loads the stored alarm into the form. If no alarm was saved before, the current state stays
 * untouched.
 */
internal class RestoreSavedAlarmAction(private val `$receiver`: NotificationSettingsViewModel) : Function0<Unit> {
    override fun invoke() {
        val stored = `$receiver`.alarmManager.lastAlarm ?: return
        // The option comes from gameStart as an Int: 30 gives Minutes30, 10 gives Minutes10, 60
        // gives Hour, any other number such as 0 or 15 gives Start, and null keeps the current
        // option.
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            gameStartOption = when (stored.gameStart?.toInt()) {
                // A null gameStart also sets hasGameStartNotification to false below, so the kept
                // option stays but is inactive.
                null -> `$receiver`.mutableState.value.gameStartOption
                30 -> GameStartOption.Minutes30
                10 -> GameStartOption.Minutes10
                // The other toggles copy the stored flags one to one, with no check of the
                // show...Toggle flags that SelectAllAction applies.
                60 -> GameStartOption.Hour
                else -> GameStartOption.Start
            },
            hasGameStartNotification = stored.gameStart != null,
            hasScoreNotification = stored.score,
            hasGameEndNotification = stored.gameEnd,
            hasPeriodEndNotification = stored.periodEnd,
            hasOvertimeNotification = stored.overtime,
            hasCloseGameNotification = stored.closeGame,
            hasRedZoneNotification = stored.redZone,
            hasPeriodStartNotification = stored.periodStart,
            hasPenaltyNotification = stored.penalty,
        )
    }
}
