/*
 * Stores every argument of one ScheduleGame call, including both String callbacks and the right
 * box width, and reissues the call when invoked with a Composer. The callbacks are kept as given
 * and are not called here.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.schedule.ScheduleGameState

private class ScheduleGameComposable(
    private val modifier: Modifier,
    private val innerModifier: Modifier,
    private val state: ScheduleGameState,
    private val includeSpacer: Boolean,
    private val onTap: (String) -> Unit,
    private val onAlarmTap: (String) -> Unit,
    private val rightBoxWidth: Float,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only changed is adjusted, by setting its lowest bit before updateChangedFlags (0x06 becomes
     * 0x07); defaults and rightBoxWidth pass through as captured, and key1 is ignored.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleGame(
            modifier = modifier,
            innerModifier = innerModifier,
            state = state,
            includeSpacer = includeSpacer,
            onTap = onTap,
            onAlarmTap = onAlarmTap,
            rightBoxWidth = rightBoxWidth,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaults = defaults,
        )
}
