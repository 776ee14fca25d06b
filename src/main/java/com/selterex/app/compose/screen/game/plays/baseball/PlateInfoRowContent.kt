/*
 * Runs PlateInfoRow again for a stored PlateInfoState and modifier on each invoke, and passes the
 * default mask along as it was captured.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.PlateInfoState

internal class PlateInfoRowContent(
    private val state: PlateInfoState,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        com.selterex.app.compose.screen.game.plays.baseball.PlateInfoRow(
            state = state,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            default = default
        )
    }
}
