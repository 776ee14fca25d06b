/*
 * Keeps a BaseballPlayState, a modifier and a divider flag, and calls BaseballPlayRow again with
 * them whenever invoke receives a Composer.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.BaseballPlayState

internal class BaseballPlayRowContent(
    private val state: BaseballPlayState,
    private val modifier: Modifier,
    private val includeDivider: Boolean,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The fully qualified name resolves to the top-level BaseballPlayRow in this same package;
        // the flags get bit 0 set, so 6 becomes 7, while default passes through as stored.
        com.selterex.app.compose.screen.game.plays.baseball.BaseballPlayRow(
            state = state,
            modifier = modifier,
            includeDivider = includeDivider,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            default = default
        )
    }
}
