/*
 * Saves the notification settings and closes the screen, but on API 33 and later it first checks
 * POST_NOTIFICATIONS and, if that is not granted, only marks permissionPending.
 */
package com.selterex.app.compose.screen.notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.selterex.app.compose.screen.team.logDebug
import com.selterex.app.compose.screen.team.logTag
import kotlinx.coroutines.launch

internal class SaveAction(
    private val `$model`: NotificationViewModel,
    private val `$context`: Context,
    private val `$closeScreen`: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Below API 33 no runtime check is made, and saving goes ahead at once.
        if (Build.VERSION.SDK_INT >= 33) {
            val permission = ContextCompat.checkSelfPermission(`$context`, Manifest.permission.POST_NOTIFICATIONS)
            logDebug(logTag(`$model`), "notificationPermission: $permission", false)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Returns without saving or closing; among the code here, LauncherResultLambda is
                // what clears this flag again and then saves or calls permissionRequested.
                `$model`.mutableState.value = `$model`.state.value.copy(permissionPending = true)
                return
            }
        }
        // doSave runs in backgroundScope, and closeScreen is called without waiting for it.
        `$model`.backgroundScope.launch { `$model`.doSave() }
        `$closeScreen`()
    }
}
