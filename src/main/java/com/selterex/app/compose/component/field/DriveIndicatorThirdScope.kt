/*
 * Stores all inputs of a DriveIndicator call and re-issues that call on each invoke with the
 * supplied Composer; the code is the same as the First, Second and End variants.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import state.FootballState
import kotlin.jvm.internal.Lambda

// Restarts DriveIndicator when its scope is recomposed.
internal class DriveIndicatorThirdScope(
    private val modifier: Modifier,
    private val state: FootballState,
    private val fieldWidth: Float,
    private val endZoneWidth: Float,
    private val homePossession: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // Only changed differs from the captured inputs, with bit 0 set before updateChangedFlags,
        // so 8 becomes 9.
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
