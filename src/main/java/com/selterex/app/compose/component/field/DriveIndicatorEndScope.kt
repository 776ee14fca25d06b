/*
 * Captures every argument of a DriveIndicator call, including the field and end zone widths and
 * which side has possession, and replays that exact call when invoked with a Composer.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import state.FootballState
import kotlin.jvm.internal.Lambda

// Restarts DriveIndicator when its scope is recomposed.
internal class DriveIndicatorEndScope(
    private val modifier: Modifier,
    private val state: FootballState,
    private val fieldWidth: Float,
    private val endZoneWidth: Float,
    private val homePossession: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // Widths and homePossession are fixed at construction, so each replay repeats them; only
        // changed is rewritten, 0 becoming 1.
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
