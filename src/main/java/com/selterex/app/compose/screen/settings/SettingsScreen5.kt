/*
 * Hides the clear-notifications confirmation by passing to uiState.k a copy of the current state
 * with only that flag set to false.
 */
package com.selterex.app.compose.screen.settings

private class SettingsScreen5(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        val uiState = viewModel.uiState
        uiState.k((uiState.value as SettingsUiState).copy(showClearNotificationsConfirmation = false))
    }
}
