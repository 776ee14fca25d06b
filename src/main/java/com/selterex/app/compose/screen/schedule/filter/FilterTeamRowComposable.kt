/*
 * Captures a lazy item scope, a team filter item, the show-images switch and change flags so
 * FilterTeamRow can be called again later. The Int it receives is ignored, and the stored flags
 * pass through updateChangedFlags with the lowest bit set.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class FilterTeamRowComposable(private val thisFilterTeamRow: LazyItemScope, private val state: ScheduleFilterItem, private val showingImages: Boolean, private val changed: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        FilterTeamRow(thisFilterTeamRow, state, showingImages, composer, updateChangedFlags(changed or 1))
    }
}
