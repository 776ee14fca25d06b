package com.selterex.app.compose.screen.notification

/**
 * Sets only the red-zone toggle.
 */
internal class ToggleSetter11(private val `$receiver`: NotificationViewModel) : Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(redZone = booleanValue)
    }
}
