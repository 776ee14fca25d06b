/*
 * Drives Play in-app updates for an activity as a lifecycle observer. register records the owner
 * and attaches itself. When the app config enables updates, it also fetches update info and
 * launches an immediate update flow if the availability code is 2 and immediate updates are
 * allowed. On each resume, again only when enabled, it relaunches an immediate flow for a
 * developer-triggered update still in progress. On destroy it detaches from the stored owner.
 */
package com.selterex.app.provider

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.selterex.domain.usecase.AppConfigProvider
import logging.Logger

class GooglePlayAppUpdateObserver (
    private val activity: Activity,
    private val appUpdateManager: AppUpdateManager,
    private val appConfigProvider: AppConfigProvider
) : LifecycleObserver {

    /**
     * Passed with each update flow so the activity's result callback can tell this request apart.
     */
    private val requestCode = 78
    /**
     * Set only by register; onDestroy reads it, so register must run first.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    private fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Reading task.result throws when the task failed; the catch logs that instead of
        // crashing.
        appUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            try {
                Logger.i(this, "code: ${task.result.availableVersionCode()}")
                if (task.result.updateAvailability() == 2 && task.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlowForResult(task.result, AppUpdateType.IMMEDIATE, activity, requestCode)
                }
            } catch (e: Exception) {
                Logger.e(this, e, "checkAppUpdate, addOnCompleteListener")
            }
        }
    }

    private fun resumeAppUpdate() {
        // Only success is listened for, so a failed lookup produces no callback here.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            try {
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, requestCode)
                }
            } catch (e: Exception) {
                Logger.e(this, e, "checkResumeAppUpdate")
            }
        }
    }

    fun register(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)

        if (appConfigProvider.isAppUpdateEnabled()) {
            checkAppUpdate()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (appConfigProvider.isAppUpdateEnabled()) {
            resumeAppUpdate()
        }
    }
}
