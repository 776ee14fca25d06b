/*
 * Hands the captured context to the consent item's onOpen; any Context that is not an
 * AppCompatActivity makes the cast throw ClassCastException.
 */
package com.selterex.app.compose.screen.settings

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

private class SettingsConsentRow1(
    private val state: SettingsConsentItem,
    private val context: Context,
) : () -> Unit {
    override public operator fun invoke() {
        val onOpen = state.onOpen
        onOpen(context as AppCompatActivity)
    }
}
