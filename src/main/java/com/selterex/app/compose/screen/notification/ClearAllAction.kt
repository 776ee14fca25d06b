/*
 * Switches off every notification toggle of a NotificationSettingsViewModel in one step, as a
 * no-argument function object that UI callbacks can hold.
 */
package com.selterex.app.compose.screen.notification

import app.alarm.notify.NotificationSettingsViewModel

internal class ClearAllAction(private val `$receiver`: NotificationSettingsViewModel) : Function0<Unit> {
    override fun invoke() {
        // The state is replaced in one assignment, so observers see a single update, and
        // gameStartOption plus any unlisted fields keep their values.
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            hasGameStartNotification = false,
            hasScoreNotification = false,
            hasGameEndNotification = false,
            hasPeriodEndNotification = false,
            hasOvertimeNotification = false,
            hasCloseGameNotification = false,
            hasRedZoneNotification = false,
            hasPeriodStartNotification = false,
            hasPenaltyNotification = false,
        )
    }
}
