/*
 * Drives Google Play in-app updates from the activity's lifecycle, but only when the store is
 * Google and the configuration enables in-app updates. onCreate asks Play for update info and
 * starts an immediate update when one is available and allowed. onStart registers this object as
 * an install-state listener, then either installs an update that is already downloaded or starts a
 * flexible flow when only a flexible update is allowed. onStateUpdate installs the update once a
 * flexible download finishes. The update manager is created lazily and is unregistered in
 * onDestroy only if it was ever created.
 */
package app.scores

import app.analytics2.AnalyticsDispatcher
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.selterex.domain.model.league.isGoogle
import app.events.AppInfo
import app.events.AppUpdateShown
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import logging.logInfo
import logging.logSevere
import logging.tagOf

class AppUpdateObserver(
  private val activity: ComponentActivity,
  private val appInfo: AppInfo,
  private val configuration: AppConfiguration,
  private val tracker: AnalyticsDispatcher,
) : DefaultLifecycleObserver, InstallStateUpdatedListener {
  /**
   * Lazy, so no manager is created when isGooglePlayStore returns false.
   */
  private val updateManagerLazy = lazy { AppUpdateManagerFactory.create(activity) }

  override fun onCreate(owner: LifecycleOwner) {
    owner.lifecycleScope.launch {
      if (!isGooglePlayStore()) return@launch

      // Suspends until Play returns the update info. A failing task is logged and ends this
      // coroutine.
      val info = try {
        getUpdateManager().appUpdateInfo.await()
      } catch (e: Exception) {
        logSevere("AppUpdateObserver.onCreate", e, tagOf(this@AppUpdateObserver), true)
        return@launch
      }
      // Only the immediate type is started here; the flexible case is left to onStart.
      if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
        info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
      ) {
        startUpdate(info, AppUpdateType.IMMEDIATE)
      }
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    owner.lifecycleScope.launch {
      if (!isGooglePlayStore()) return@launch

      // Registered before the info query, so install-state changes reported from here on reach
      // onStateUpdate.
      getUpdateManager().registerListener(this@AppUpdateObserver)
      val info = try {
        getUpdateManager().appUpdateInfo.await()
      } catch (e: Exception) {
        logSevere("AppUpdateObserver.onStart", e, tagOf(this@AppUpdateObserver), true)
        return@launch
      }
      // An update that has already downloaded is installed at once, before any availability check.
      if (info.installStatus() == InstallStatus.DOWNLOADED) {
        completeFlexibleUpdate()
      } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
        info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) &&
        !info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
      ) {
        // Reached only when flexible is allowed and immediate is not, so this never overlaps the
        // immediate flow that onCreate starts.
        startUpdate(info, AppUpdateType.FLEXIBLE)
      }
    }
  }

  fun startUpdate(info: AppUpdateInfo, type: Int) {
    // The shown event is tracked before the flow is launched, so it is recorded even if the launch
    // throws.
    tracker.trackNavigation(AppUpdateShown.INSTANCE)
    logInfo(tagOf(this), "starting app update, type=" + (if (type == AppUpdateType.IMMEDIATE) "IMMEDIATE" else "FLEXIBLE"), true)

    try {
      // A failure to launch is logged and swallowed, so the calling coroutine and lifecycle
      // callbacks carry on.
      getUpdateManager().startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(type), 178)
    } catch (e: Throwable) {
      logSevere("AppUpdateProvider.startUpdate", e, tagOf(this), true)
    }
  }

  // Updates are only offered for Google Play builds
  private suspend fun isGooglePlayStore(): Boolean =
    if (appInfo.store.isGoogle) configuration.isInAppUpdateEnabled() else false

  private fun getUpdateManager(): AppUpdateManager = updateManagerLazy.value

  /**
   * Called for the listener registered in onStart; statuses other than DOWNLOADED are ignored.
   */
  override fun onStateUpdate(state: InstallState) {
    if (state.installStatus() == InstallStatus.DOWNLOADED) {
      completeFlexibleUpdate()
    }
  }

  override fun onResume(owner: LifecycleOwner) {
  }

  override fun onStop(owner: LifecycleOwner) {
  }

  override fun onPause(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Checking isInitialized avoids building the manager just to unregister it.
    if (updateManagerLazy.isInitialized())
      getUpdateManager().unregisterListener(this)
  }

  fun completeFlexibleUpdate() {
    logInfo(tagOf(this), "FLEXIBLE app update complete", true)

    getUpdateManager().completeUpdate()
  }
}
