/*
 * Stores a modifier, a ScheduleBottomState and the flag words, and calls ScheduleBottomRows again
 * with them whenever a Composer invokes it.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.schedule.ScheduleBottomState

private class ScheduleBottomRowsContent3(
    private val modifier: Modifier,
    private val state: ScheduleBottomState,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only changed is altered (changed or 1, so 0x24 becomes 0x25); defaults and the state
     * reference pass through as stored.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleBottomRows(
            modifier = modifier,
            state = state,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaults = defaults,
        )
}
