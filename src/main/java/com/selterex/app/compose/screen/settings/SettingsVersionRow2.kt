/*
 * Re-invokes SettingsVersionRow with the captured version item and changed value, and ignores the
 * Int it receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class SettingsVersionRow2(
    private val state: SettingsVersionItem,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // changed or 1 leaves an odd value unchanged; for example, 3 stays 3, while 2 becomes 3.
        SettingsVersionRow(state, composer, updateChangedFlags(changed or 1))
    }
}
