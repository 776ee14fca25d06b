/*
 * Captures the right-box modifier, the ScheduleRightState and the alarm callback so that
 * ScheduleRightBox can be invoked again with them on a given Composer.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.schedule.ScheduleRightState

private class ScheduleRightBoxComposable(
    private val modifier: Modifier,
    private val rightState: ScheduleRightState,
    private val onAlarmTap: (String) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * onAlarmTap is only forwarded and is never called here; changed is ORed with 1 before
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleRightBox(
            modifier = modifier,
            rightState = rightState,
            onAlarmTap = onAlarmTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}
