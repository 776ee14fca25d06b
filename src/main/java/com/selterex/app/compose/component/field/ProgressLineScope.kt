/*
 * Captures the modifier, progress length, rounded-end choice and changed flags of a ProgressLine
 * call and replays them on each invoke with a Composer.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts ProgressLine when its scope is recomposed.
internal class ProgressLineScope(
    private val modifier: Modifier,
    private val progressLength: Float,
    private val roundedEnd: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // progressLength and roundedEnd are forwarded untouched, and changed or 0x1 turns 12 into
        // 13.
        ProgressLine(
            modifier = modifier,
            progressLength = progressLength,
            roundedEnd = roundedEnd,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
        )
    }
}
