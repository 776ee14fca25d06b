/*
 * Starts an in-app update check on Play Store installs only: kind 0 logs checkAppUpdate, passes
 * the update info to AppUpdateCheckHandler with kind 0 and registers checker as the update
 * listener; any other kind logs checkAppUpdateOnResume and uses handler kind 1 without
 * registering.
 */
package app.scores

import util.LogHelpers

class AppUpdateCheck(
    private val checker: AppUpdateObserver,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                if (!checker.isGooglePlayStore()) return
                val logger = LogHelpers.loggerFor(checker)
                LogHelpers.logDebug(logger, "checkAppUpdate", false)
                // The handler runs only when the update info request succeeds; failures are not
                // observed here.
                checker.getUpdateManager().appUpdateInfo.addOnSuccessListener(AppUpdateCheckHandler(checker, 0))
                checker.getUpdateManager().registerListener(checker)
            }
            else -> {
                if (!checker.isGooglePlayStore()) return
                val logger = LogHelpers.loggerFor(checker)
                LogHelpers.logDebug(logger, "checkAppUpdateOnResume", false)
                checker.getUpdateManager().appUpdateInfo.addOnSuccessListener(AppUpdateCheckHandler(checker, 1))
            }
        }
    }
}
