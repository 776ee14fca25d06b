/*
 * Forwards a tap to the label item's onClick, with no arguments.
 */
package com.selterex.app.compose.screen.settings

private class SettingsLabelRowClick(
    private val state: SettingsLabelItem,
) : () -> Unit {
    override public operator fun invoke() {
        state.onClick()
    }
}
