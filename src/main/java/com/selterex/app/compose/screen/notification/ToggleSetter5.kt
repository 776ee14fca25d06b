package com.selterex.app.compose.screen.notification

/**
 * Sets only the score toggle.
 */
internal class ToggleSetter5(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(score = booleanValue)
    }
}
