package com.selterex.app.compose.screen.settings

import app.settings.SettingsViewModel

/**
 * Captures only the view model; all clearing work happens there.
 */
private class SettingsScreen4(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        // Clears the notifications (the screen hides the confirmation itself).
        viewModel.onClearNotifications()
    }
}
