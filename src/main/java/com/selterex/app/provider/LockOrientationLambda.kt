/*
 * Keeps the activity's requested orientation in step with the force-landscape setting for as long
 * as the collecting coroutine runs. Each emitted value is compared with the current orientation,
 * and the activity is only written to and logged when the two differ.
 */
package com.selterex.app.provider

import android.content.pm.ActivityInfo
import com.selterex.app.compose.screen.team.appLogger
import com.selterex.app.compose.screen.team.log
import kotlinx.coroutines.CoroutineScope

/** Coroutine started by [LockOrientation].  Collects the force-landscape setting and applies the matching
 * orientation to the activity. */
private class LockOrientationLambda(private val provider: LockOrientation) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    provider.settingsRepository.forceLandscape.collect { forceLandscape ->
        with(provider.activity.requestedOrientation) {
          if (forceLandscape) {
            if (this != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
              provider.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
              // Inside with, this is the orientation read before the assignment, so the log shows
              // the old value followed by the new one.
              log(
                provider.appLogger,
                "setOrientation landscape: $this " +
                  "-> ${provider.activity.requestedOrientation}",
                false,
              )
            }
          } else {
            // With landscape off, only an orientation locked to landscape is changed, and always
            // to portrait; any other orientation is left as it is.
            if (this == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
              provider.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
              log(
                provider.appLogger,
                "setOrientation portrait: $this " +
                  "-> ${provider.activity.requestedOrientation}",
                false,
              )
            }
          }
        }
      }
  }
}
