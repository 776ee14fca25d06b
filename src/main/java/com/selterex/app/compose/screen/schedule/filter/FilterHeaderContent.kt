/*
 * Captures a header item and its change flags so the composer can call FilterHeader again later
 * with the same arguments, ignoring the Int it is given and passing the stored flags with the
 * lowest bit set.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Lambda functions for filter screen
private class FilterHeaderContent(private val state: FilterHeaderItem, private val changed: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        FilterHeader(state, composer, updateChangedFlags(changed or 1))
    }

}
