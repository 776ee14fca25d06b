package com.selterex.app.compose.screen.notification

/**
 * Sets only the period-end toggle.
 */
internal class ToggleSetter7(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(periodEnd = enabled)
    }
}
