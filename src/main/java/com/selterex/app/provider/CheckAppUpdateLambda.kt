/*
 * Receives the update info from a finished Play update check and hands an available update back to
 * the provider's startUpdate. The second argument is a numeric type code.
 */
package com.selterex.app.provider

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.selterex.app.compose.screen.team.appLogger
import com.selterex.app.compose.screen.team.log

/** Success listener of `checkAppUpdate`.  Logs when no update is known or available, and starts an
 * available update, immediate when allowed, else flexible. */
private class CheckAppUpdateLambda(private val provider: GooglePlayAppUpdateProvider) : (AppUpdateInfo) -> Unit {

  override fun invoke(appUpdateInfo: AppUpdateInfo) {
    // Other availability values, such as an update already in progress, match no branch and are
    // ignored here.
    when (appUpdateInfo.updateAvailability()) {
      UpdateAvailability.UNKNOWN ->
        log(provider.appLogger, "checkAppUpdate, UpdateAvailability.UNKNOWN", false)

      UpdateAvailability.UPDATE_NOT_AVAILABLE ->
        log(provider.appLogger, "checkAppUpdate, UpdateAvailability.UPDATE_NOT_AVAILABLE", false)

      UpdateAvailability.UPDATE_AVAILABLE -> {
        // Immediate is checked first, so it wins when both types are allowed; if neither is
        // allowed, nothing starts and nothing is logged.
        when {
          appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> provider.startUpdate(appUpdateInfo, 1)

          appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> provider.startUpdate(appUpdateInfo, 0)
        }
      }
    }
    return Unit
  }
}
