package com.selterex.app.provider

import android.util.DisplayMetrics

/** Initializer for `displayMetrics`.  Captures the [DeviceInfoProvider] and resolves the
 * `Context.resources.displayMetrics` from the host's `Context`. */
private class DisplayMetricsLambda(private val provider: DeviceInfoProvider) : () -> DisplayMetrics {

  override fun invoke(): DisplayMetrics {
    // Read from the provider's context, so the metrics follow that context's configuration.
    return provider.context.resources.displayMetrics
  }
}
