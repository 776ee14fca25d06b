/*
 * Captures a lazy item scope, a filter row item and change flags so FilterItem can be called again
 * later with the same arguments. The Int passed in is ignored; the stored flags, with the lowest
 * bit set, go through updateChangedFlags.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class FilterItemComposable(private val thisFilterRow: LazyItemScope, private val state: FilterRowItem, private val changed: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        FilterItem(thisFilterRow, state, composer, updateChangedFlags(changed or 1))
    }
}
