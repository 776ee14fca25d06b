package com.selterex.app.compose.screen.notification

/**
 * Sets only the game-end toggle.
 */
internal class ToggleSetter6(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(gameEnd = enabled)
    }
}
