/*
 * Sets the shared `$showTimeDialogState` to false, the reverse of ShowTimeDialogAction.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.MutableState

private class HideTimeDialogAction(
    private val `$showTimeDialogState`: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        `$showTimeDialogState`.value = false
    }
}
