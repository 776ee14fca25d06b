/*
 * Captures the modifier, the state and both flag words for ScheduleBottomRows, and repeats that
 * call when invoked with a Composer.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.schedule.ScheduleBottomState

private class ScheduleBottomRowsContent1(
    private val modifier: Modifier,
    private val state: ScheduleBottomState,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * defaults is forwarded unchanged, while changed has its lowest bit forced on, so 0 becomes 1
     * before updateChangedFlags.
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
