/*
 * Clears notifications and toggles premium and odds settings, each first writing through a
 * repository or the app config on its own dispatcher and then updating the view model. A clear
 * reports one of three messages, and each toggle copies its new value into the UI state.
 */
package app.settings

import app.scores.BooleanSettingWriter
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.withContext

class NotificationClearer(private val viewModel: SettingsViewModel) {
    suspend fun clearNotifications() {
        val alarmRepository = viewModel.alarmRepository
        // The boolean from cancelAll picks the message below, while the token refresh runs either
        // way.
        val success = withContext(alarmRepository.dispatcher) { alarmRepository.cancelAll() }

        viewModel.pushTokenRepository.refresh()

        val message = if (success) {
            R.string.notifications_cleared
        } else if (!viewModel.connectivityState.isConnected()) {
            R.string.notification_clear_offline
        } else {
            R.string.notification_clear_error
        }
        viewModel.messaging.showMessageResource(message)
    }

    suspend fun setPremiumEnabled(enabled: Boolean) {
        val appViewModel = viewModel.appConfig
        withContext(appViewModel.dispatcher) { BooleanSettingWriter(appViewModel, enabled, 4).write() }

        // The logos toggle takes premiumActive read back from appConfig rather than the passed
        // value, unlike the odds toggle.
        viewModel.state.value = viewModel.uiState.value.copy(
            logosToggle = viewModel.appConfig.premiumActive
        )
    }

    suspend fun setOddsEnabled(enabled: Boolean) {
        val appViewModel = viewModel.appConfig
        withContext(appViewModel.dispatcher) { BooleanSettingWriter(appViewModel, enabled, 6).write() }

        viewModel.state.value = viewModel.uiState.value.copy(
            oddsToggle = enabled
        )
    }
}
