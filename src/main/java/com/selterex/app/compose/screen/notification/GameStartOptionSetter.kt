package com.selterex.app.compose.screen.notification

import com.selterex.app.compose.screen.notification.NotificationState.GameStartOption

/**
 * Picking a time option also turns game start on, so a chosen option never sits on a disabled
 * alert.
 */
internal class GameStartOptionSetter(private val `$receiver`: NotificationViewModel) : Function1<GameStartOption, Unit> {
    override fun invoke(selected: GameStartOption) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            option = selected,
            gameStart = true,
        )
        // Runs after the state update, so it sees the new option and the enabled flag.
        `$receiver`.setDefaultMinutesIfNeeded()
    }
}
