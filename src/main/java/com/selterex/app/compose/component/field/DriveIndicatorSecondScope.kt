/*
 * Replays one DriveIndicator call from captured values: the modifier, FootballState, fieldWidth,
 * endZoneWidth and homePossession, plus the Composer passed to invoke, whose Int argument goes
 * unused.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import state.FootballState
import kotlin.jvm.internal.Lambda

// Restarts DriveIndicator when its scope is recomposed.
internal class DriveIndicatorSecondScope(
    private val modifier: Modifier,
    private val state: FootballState,
    private val fieldWidth: Float,
    private val endZoneWidth: Float,
    private val homePossession: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // The state reference is passed as captured, and changed or 0x1 leaves 3 as 3 but turns 2
        // into 3.
        DriveIndicator(
            modifier = modifier,
            state = state,
            fieldWidth = fieldWidth,
            endZoneWidth = endZoneWidth,
            homePossession = homePossession,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
        )
    }
}
