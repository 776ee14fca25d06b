/*
 * Replays a ScheduleBottomChannels call with the stored tv and radio strings on whatever Composer
 * invokes it.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class ScheduleBottomChannelsComposable(
    private val tv: String,
    private val radio: String,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The stored changed value is ORed with 1 before updateChangedFlags; key1 is unused.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleBottomChannels(
            tv = tv,
            radio = radio,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}
