/*
 * Sets the shared `$showTimeDialogState` to true, the reverse of HideTimeDialogAction.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.MutableState

internal class ShowTimeDialogAction(private val `$showTimeDialogState`: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        `$showTimeDialogState`.value = true
    }
}
