package com.selterex.app.provider

import android.app.ActivityManager
import android.content.Context

/** Initializer for `activityManager`.  Captures the [DeviceInfoProvider] and resolves the
 * `ActivityManager` system service. */
private class ActivityManagerLambda(private val provider: DeviceInfoProvider) : () -> ActivityManager? {

  override fun invoke(): ActivityManager? {
    // as? yields null instead of throwing when the service is absent or of another type.
    return provider.context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
  }
}
