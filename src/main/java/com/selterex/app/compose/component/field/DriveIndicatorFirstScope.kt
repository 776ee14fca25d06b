/*
 * Holds a modifier, FootballState, two widths, a possession flag and changed flags, and replays
 * DriveIndicator with them on each invoke; its body matches the Second, Third and End variants.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import state.FootballState
import kotlin.jvm.internal.Lambda

// Restarts DriveIndicator when its scope is recomposed.
internal class DriveIndicatorFirstScope(
    private val modifier: Modifier,
    private val state: FootballState,
    private val fieldWidth: Float,
    private val endZoneWidth: Float,
    private val homePossession: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // Nothing captured is recomputed here; changed has bit 0 forced on, e.g. 6 becomes 7.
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
