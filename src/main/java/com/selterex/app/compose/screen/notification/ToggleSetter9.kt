package com.selterex.app.compose.screen.notification

/**
 * Sets only the close-game toggle.
 */
internal class ToggleSetter9(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(closeGame = enabled)
    }
}
