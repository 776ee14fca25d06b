/*
 * Builds a BottomSheetSelectorState from the item and passes it to showSelector. The item must be
 * a SettingsChoiceItem, or the cast throws.
 */
package com.selterex.app.compose.screen.settings

import com.selterex.app.compose.component.BottomSheetSelectorState

private class SettingsListChoiceClick(
    private val showSelector: (BottomSheetSelectorState) -> Unit,
    private val item: SettingsItem,
) : () -> Unit {
    override public operator fun invoke() {
        showSelector((item as SettingsChoiceItem).buildSelectorState())
    }
}
