package app.scores

import alerts.shouldShowAlert
import kotlinx.coroutines.CoroutineDispatcher

class ServerAlertProvider(
  private val configuration: AppConfiguration,
  private val dispatcher: CoroutineDispatcher,
) {
  suspend fun maybeShowDialog(): Boolean {
    val info = configuration.alertInfoDialog()
      ?: return false

    // The dialog never respects remove-ads. A missing config entry never shows an alert.
    return configuration.shouldShowAlert(info.id, info.showAfterInstallDays, false)
  }

  suspend fun maybeShowSheet(): Boolean {
    val info = configuration.alertInfoSheet()
      ?: return false

    // Remove-ads is respected only when the flag equals exactly 1.
    return configuration.shouldShowAlert(info.id, info.showAfterInstallDays, info.respectRemoveAds == 1)
  }
}
