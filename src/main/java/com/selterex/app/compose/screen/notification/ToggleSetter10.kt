package com.selterex.app.compose.screen.notification

/**
 * Sets only the overtime toggle.
 */
internal class ToggleSetter10(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(overtime = enabled)
    }
}
