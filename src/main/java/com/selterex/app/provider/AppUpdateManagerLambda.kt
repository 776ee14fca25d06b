package com.selterex.app.provider

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** Initializer for `appUpdateManagerDelegate`.  Creates the Play app update manager for the provider's
 * context. */
private class AppUpdateManagerLambda(private val provider: GooglePlayAppUpdateProvider) : () -> AppUpdateManager {

  override fun invoke(): AppUpdateManager {
    val context = provider.context
    // Builds a manager that queries the Play Store about this app's updates.
    return AppUpdateManagerFactory.create(context)
  }
}
