/*
 * Re-invokes SettingsChoiceRow with the captured modifier and choice item, and ignores the Int it
 * receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

private class SettingsChoiceRow2(
    private val modifier: Modifier,
    private val state: SettingsChoiceItem,
    private val changed: Int,
    private val default: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // changed has its low bit forced on before updateChangedFlags; default is passed
        // unchanged.
        SettingsChoiceRow(modifier, state, composer, updateChangedFlags(changed or 1), default)
    }
}
