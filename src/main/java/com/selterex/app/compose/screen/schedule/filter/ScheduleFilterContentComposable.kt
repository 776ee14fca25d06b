/*
 * Captures the list state, optional search state, the close, clear and search callbacks, and
 * change flags so ScheduleFilterContent can be called again later by the composer.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.component.search.SearchState

private class ScheduleFilterContentComposable(private val state: FilterListState, private val searchState: SearchState?, private val onClose: () -> Unit, private val onClear: () -> Unit, private val onSearch: (String) -> Unit, private val changed: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        // The incoming Int is ignored; the captured flags, with the lowest bit set, pass through
        // updateChangedFlags.
        ScheduleFilterContent(
            state = state, searchState = searchState, onClose = onClose, onClear = onClear, onSearch = onSearch, composer = composer, changed = updateChangedFlags(changed or 1)
        )
    }
}
