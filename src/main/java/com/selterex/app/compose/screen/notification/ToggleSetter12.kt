package com.selterex.app.compose.screen.notification

/**
 * Sets only the penalty toggle.
 */
internal class ToggleSetter12(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(penalty = enabled)
    }
}
