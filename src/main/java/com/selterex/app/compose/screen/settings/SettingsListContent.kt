/*
 * Re-invokes the list form of SettingsScreen with the captured items and showSelector, and ignores
 * the Int it receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.component.BottomSheetSelectorState

private class SettingsListContent(
    private val items: List<SettingsItem>,
    private val showSelector: (BottomSheetSelectorState) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // changed or 1 sets only the lowest bit, so a captured 16 becomes 17 before
        // updateChangedFlags.
        SettingsScreen(items, showSelector, composer, updateChangedFlags(changed or 1))
    }
}
