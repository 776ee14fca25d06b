/*
 * Captures an Int score and the flags so that Score can be called again with them on any Composer;
 * key1 is not read.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class ScheduleScoreComposable(
    private val score: Int,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, key1: Int) =
        Score(
            score = score,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}
