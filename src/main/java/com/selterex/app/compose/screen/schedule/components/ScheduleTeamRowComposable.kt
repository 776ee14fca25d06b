/*
 * Holds one ScheduleTeamRowState and replays ScheduleTeamRow with it, passing changed or 1 through
 * updateChangedFlags, so 0x04 goes in as 0x05.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.schedule.ScheduleTeamRowState

private class ScheduleTeamRowComposable(
    private val state: ScheduleTeamRowState,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleTeamRow(
            state = state,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}
