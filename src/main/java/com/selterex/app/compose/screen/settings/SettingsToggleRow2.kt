/*
 * Re-invokes SettingsToggleRow with the captured toggle item and changed value, and ignores the
 * Int it receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class SettingsToggleRow2(
    private val state: SettingsToggleItem,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // The low bit is forced on, so a captured 6 reaches updateChangedFlags as 7.
        SettingsToggleRow(state, composer, updateChangedFlags(changed or 1))
    }
}
