package com.selterex.app.provider

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** Starts and completes Play in-app updates for [activity] (the update checks' listeners call it). */
class GooglePlayAppUpdateProvider(private val activity: Activity) {
    val context: Context get() = activity

    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(context) }

    /** Starts the update flow of [type] (AppUpdateType.IMMEDIATE or FLEXIBLE); its result comes back with [REQUEST_CODE]. */
    fun startUpdate(appUpdateInfo: AppUpdateInfo, type: Int) {
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, activity, REQUEST_CODE)
    }

    /** Installs a flexible update that has finished downloading. */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    companion object {
        const val REQUEST_CODE = 78
    }
}
