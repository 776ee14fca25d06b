/*
 * Shows a server alert's body with one Got It button. Tapping it or dismissing the dialog calls
 * state.onDismissed.
 */
package com.selterex.app.compose.component.dialog

import androidx.compose.runtime.Composable
import com.selterex.app.provider.ServerAlertState

@Composable
fun ServerAlertDialog(
    state: ServerAlertState
) {
    ConfirmDialog(
        title = "Server Alert",
        text = state.body,
        confirmText = "Got It",
        onConfirm = state.onDismissed,
    )
}
