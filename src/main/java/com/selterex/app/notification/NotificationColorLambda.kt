package com.selterex.app.notification

import androidx.core.content.ContextCompat
import com.sports.schedules.football.ncaa.R

/** Initializer for `notificationColor`.  Captures the [PushNotificationServiceProvider] and resolves
 * `R.color.ic_launcher_background` with the provider's context. */
private class NotificationColorLambda(private val provider: PushNotificationServiceProvider) : () -> Int {

  override fun invoke(): Int {
    // Returns a resolved ARGB int, not the resource id, on every API level.
    return ContextCompat.getColor(provider.context, R.color.ic_launcher_background)
  }
}
