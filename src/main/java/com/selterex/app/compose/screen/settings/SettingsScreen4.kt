package com.selterex.app.compose.screen.settings

/**
 * Captures only the view model; all clearing work happens there.
 */
private class SettingsScreen4(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        // Hides the confirmation and clears the notifications in the view model's scope.
        viewModel.clearNotifications()
    }
}
