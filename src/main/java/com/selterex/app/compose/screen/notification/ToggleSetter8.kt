/*
 * Writes the given Boolean into hasPeriodStartNotification and leaves every other field of the
 * settings state as it was.
 */
package com.selterex.app.compose.screen.notification

import app.alarm.notify.NotificationSettingsViewModel

internal class ToggleSetter8(private val `$receiver`: NotificationSettingsViewModel) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(hasPeriodStartNotification = enabled)
    }
}
