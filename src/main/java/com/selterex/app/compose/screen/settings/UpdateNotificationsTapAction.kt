/*
 * Passes each invocation straight to the view model's update-notifications tap handler, with no
 * coroutine or tracking.
 */
package com.selterex.app.compose.screen.settings

/** Forwards the tap to [SettingsViewModel.onUpdateNotificationsTap]. */
internal class UpdateNotificationsTapAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onUpdateNotificationsTap()
    }
}
