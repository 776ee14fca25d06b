/*
 * Writes the given Boolean into hasGameStartNotification, then calls setDefaultMinutes, so that
 * call sees the updated toggle.
 */
package com.selterex.app.compose.screen.notification

import app.alarm.notify.NotificationSettingsViewModel

internal class ToggleSetter3(private val `$receiver`: NotificationSettingsViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value =
            `$receiver`.mutableState.value.copy(hasGameStartNotification = enabled)
        `$receiver`.setDefaultMinutes()
    }
}
