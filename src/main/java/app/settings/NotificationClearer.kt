package app.settings

import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.withContext

class NotificationClearer(private val viewModel: SettingsViewModel) {
    suspend fun clearNotifications() {
        val alarmRepository = viewModel.alarmRepository
        // Runs on the repository dispatcher; the result picks the message shown below.
        val success = withContext(alarmRepository.dispatcher) { alarmRepository.cancelAll() }

        // Refreshes the token whether or not cancelling succeeded.
        viewModel.pushTokenRepository.refresh()

        val message = if (success) {
            R.string.notifications_cleared
        } else if (!viewModel.connectivityState.going()) {
            R.string.notification_clear_offline
        } else {
            R.string.notification_clear_error
        }
        viewModel.messages.show(message)
    }

    suspend fun setPremiumEnabled(enabled: Boolean) {
        val appViewModel = viewModel.appConfig
        withContext(appViewModel.dispatcher) { appViewModel.togglePremium(enabled) }

        // The flag is read back after the toggle finishes, and only that field of the current
        // state is replaced.
        viewModel.state.value = viewModel.uiState.value.copy(
            premiumActive = viewModel.appConfig.isPremiumActive()
        )
    }

    suspend fun setOddsEnabled(enabled: Boolean) {
        val appViewModel = viewModel.appConfig
        withContext(appViewModel.dispatcher) { appViewModel.setOddsEnabledValue(enabled) }

        viewModel.state.value = viewModel.uiState.value.copy(
            oddsEnabled = viewModel.appConfig.oddsToggle
        )
    }
}
