package com.selterex.app.provider

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.selterex.app.compose.screen.team.appLogger
import com.selterex.app.compose.screen.team.log

/** Success listener of `GooglePlayAppUpdateProvider.checkAppUpdateOnResume`. */
private class CheckAppUpdateOnResumeLambda(private val provider: GooglePlayAppUpdateProvider) :
  (AppUpdateInfo) -> Unit {

  /**
   * A downloaded FLEXIBLE update is completed; otherwise an IMMEDIATE update in progress is
   * resumed, so the two never start together.
   */
  override fun invoke(appUpdateInfo: AppUpdateInfo) {
    // A flexible update that has finished downloading gets completed.
    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) &&
      appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED
    ) {
      log(provider.appLogger, "checkAppUpdateOnResume, app downloaded", false)
      provider.completeUpdate()
    } else if (
      appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
    ) {
      // An immediate update already in progress restarts the update flow.
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
        log(
          provider.appLogger,
          "checkAppUpdateOnResume, " +
            "UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS",
          false,
        )
        // Passes 1, the immediate type, as CheckAppUpdateLambda does.
        provider.startUpdate(appUpdateInfo, 1)
      }
    }
    return Unit
  }
}
