/*
 * Re-invokes SettingsScreen with the captured view model and selection index, which may be null,
 * and ignores the Int it receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class SettingsScreen6(
    private val viewModel: SettingsViewModel,
    private val selectionIndex: Int?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // changed has its low bit forced on, so a captured 8 becomes 9 before updateChangedFlags.
        SettingsScreen(viewModel, selectionIndex, composer, updateChangedFlags(changed or 1))
    }
}
