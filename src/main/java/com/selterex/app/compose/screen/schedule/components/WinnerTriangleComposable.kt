/*
 * Keeps an isWinner flag and the changed word so WinnerTriangle can be re-called with them;
 * changed always has its lowest bit set first.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class WinnerTriangleComposable(
    private val isWinner: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, key1: Int) =
        WinnerTriangle(
            isWinner = isWinner,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}
