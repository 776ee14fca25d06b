/*
 * Wraps one PitchRow call: the saved PitchState, modifier and default mask are passed back to
 * PitchRow whenever invoke runs with a Composer.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.PitchState

internal class PitchRowContent(
    private val state: PitchState,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        com.selterex.app.compose.screen.game.plays.baseball.PitchRow(
            state = state,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            default = default
        )
    }
}
