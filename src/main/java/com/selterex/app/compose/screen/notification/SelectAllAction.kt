/*
 * Switches on every notification toggle of a NotificationSettingsViewModel, except that game
 * start, close game, red zone and penalty take the value of their show...Toggle flags.
 */
package com.selterex.app.compose.screen.notification

import app.alarm.notify.NotificationSettingsViewModel

internal class SelectAllAction(private val `$receiver`: NotificationSettingsViewModel) : Function0<Unit> {
    /**
     * Flags are read from state.value but the copy starts from mutableState.value; with
     * showRedZoneToggle false, for example, red zone ends up off even if it was on before.
     */
    override fun invoke() {
        // Toggles that only apply to some games follow the availability flags of the current state
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            hasGameStartNotification = `$receiver`.state.value.showGameStartToggle,
            hasScoreNotification = true,
            hasGameEndNotification = true,
            hasPeriodEndNotification = true,
            hasOvertimeNotification = true,
            hasCloseGameNotification = `$receiver`.state.value.showCloseGameToggle,
            hasRedZoneNotification = `$receiver`.state.value.showRedZoneToggle,
            hasPeriodStartNotification = true,
            hasPenaltyNotification = `$receiver`.state.value.showPenaltyToggle,
        )
    }
}
