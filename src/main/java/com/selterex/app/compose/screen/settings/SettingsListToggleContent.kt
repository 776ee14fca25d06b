/*
 * Draws SettingsToggleRow for one lazy-list entry, with changed flags of 0, unless the composer
 * takes the skip path. The item must be a SettingsToggleItem, or the cast throws.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

private class SettingsListToggleContent(
    private val item: SettingsItem,
) : (LazyItemScope, Composer, Int) -> Unit {
    override public operator fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        // 16 and 0x51 is 16, so an intValue of 16 skips when B() is true, while 1 masks to 1 and
        // draws the row.
        if ((intValue and 0x51) == 16 && (composer as ComposerImpl).B()) {
            (composer as ComposerImpl).P()
        } else {
            SettingsToggleRow((item as SettingsToggleItem), composer, 0)
        }
    }
}
