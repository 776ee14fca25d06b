package app.scores

import alerts.alertInfoDialog
import alerts.alertInfoSheet
import alerts.shouldShowAlert
import com.selterex.domain.model.schedule.AlertInfoDialog
import com.selterex.domain.model.schedule.AlertInfoSheet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ServerAlertProvider(
  val configuration: AppConfiguration,
  private val dispatcher: CoroutineDispatcher,
) {
  /** The server's alert dialog as configured now, once per collection; nothing when none is set. */
  val dialogs: Flow<AlertInfoDialog> = flow { configuration.alertInfoDialog()?.let { emit(it) } }.flowOn(dispatcher)

  /** The server's alert sheet as configured now, once per collection; nothing when none is set. */
  val sheets: Flow<AlertInfoSheet> = flow { configuration.alertInfoSheet()?.let { emit(it) } }.flowOn(dispatcher)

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
