/*
 * Launches a request for the POST_NOTIFICATIONS permission through the captured launcher, and the
 * answer arrives through that launcher's own result callback.
 */
package com.selterex.app.compose.screen.notification

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher

internal class RequestPermissionAction(
    private val `$launcher`: ManagedActivityResultLauncher<String, Boolean>
) : Function0<Unit> {
    override fun invoke() {

        `$launcher`.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
