/*
 * Writes the given Boolean into hasRedZoneNotification and leaves every other field of the
 * settings state as it was.
 */
package com.selterex.app.compose.screen.notification

import app.alarm.notify.NotificationSettingsViewModel

internal class ToggleSetter11(private val `$receiver`: NotificationSettingsViewModel) : Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(hasRedZoneNotification = booleanValue)
    }
}
