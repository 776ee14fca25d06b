package com.selterex.app.compose.screen.notification

/**
 * Sets the game-start toggle.
 */
internal class ToggleSetter3(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value =
            `$receiver`.mutableState.value.copy(gameStart = enabled)
        // Runs after the copy, so it sees the new gameStart value.
        `$receiver`.setDefaultMinutesIfNeeded()
    }
}
