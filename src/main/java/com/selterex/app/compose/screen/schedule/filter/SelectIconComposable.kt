/*
 * Captures a row scope, the selected flag and change flags so SelectIcon can be called again
 * later. The Int passed in is ignored, and the stored flags pass through updateChangedFlags with
 * the lowest bit set.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class SelectIconComposable(private val thisSelectIcon: RowScope, private val selected: Boolean, private val changed: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        SelectIcon(thisSelectIcon, selected, composer, updateChangedFlags(changed or 1))
    }
}
