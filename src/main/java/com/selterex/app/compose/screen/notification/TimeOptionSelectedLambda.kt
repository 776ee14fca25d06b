/*
 * Forwards a chosen app.alarm.notify GameStartOption to `$onGameStartOption`, then closes the
 * dialog by setting `$showTimeDialogState` to false.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.MutableState
import app.alarm.notify.GameStartOption

private class TimeOptionSelectedLambda(
    private val `$onGameStartOption`: (GameStartOption) -> Unit,
    private val `$showTimeDialogState`: MutableState<Boolean>
) : Function1<GameStartOption, Unit> {
    override fun invoke(option: GameStartOption) {
        `$onGameStartOption`(option)
        // Set after the callback, so the option is passed on before the dialog state changes.
        `$showTimeDialogState`.value = false
    }
}
