/*
 * Makes an InningRow call again for a saved InningState and modifier each time invoke is given a
 * Composer, and passes the default mask along untouched.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.InningState

internal class InningRowContent(
    private val state: InningState,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        com.selterex.app.compose.screen.game.plays.baseball.InningRow(
            state = state,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            default = default
        )
    }
}
