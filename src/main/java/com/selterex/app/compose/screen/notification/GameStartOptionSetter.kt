/*
 * Stores a picked game-start option and also turns the game-start toggle on, so choosing a time
 * enables that notification.
 */
package com.selterex.app.compose.screen.notification

import app.alarm.notify.GameStartOption
import app.alarm.notify.NotificationSettingsViewModel

internal class GameStartOptionSetter(private val `$receiver`: NotificationSettingsViewModel) : Function1<GameStartOption, Unit> {
    override fun invoke(selected: GameStartOption) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            gameStartOption = selected,
            hasGameStartNotification = true,
        )
        // Runs after the state write, so setDefaultMinutes sees the newly chosen option.
        `$receiver`.setDefaultMinutes()
    }
}
