/*
 * Captures every argument of a FilterRow call so the composer can repeat that call later. The Int
 * it receives is ignored. Only the stored change flags are adjusted, by setting the lowest bit and
 * passing them through updateChangedFlags. The default mask is forwarded exactly as it was
 * captured.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class FilterRowComposable(private val thisFilterRow: LazyItemScope, private val selected: Boolean, private val verticalPadding: Float, private val onTap: () -> Unit, private val content: Function3<RowScope, Composer?, Int, Unit>, private val changed: Int, private val default: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        FilterRow(thisFilterRow, selected, verticalPadding, onTap, content, composer, updateChangedFlags(changed or 1), default)
    }
}
