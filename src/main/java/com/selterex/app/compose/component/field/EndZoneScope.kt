/*
 * Captures only a modifier and changed flags, and on invoke calls EndZone with just the modifier,
 * the Composer and those flags.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts EndZone when its scope is recomposed.
internal class EndZoneScope(
    private val modifier: Modifier,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // changed or 0x1 leaves 1 as 1 and turns 0 into 1.
        EndZone(
            modifier = modifier,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
        )
    }
}
