/*
 * Replays PitcherStatsRow for one PitcherState with the saved label resource, label width and
 * label style, and takes the Composer from invoke.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.text.TextStyle
import com.selterex.app.compose.screen.game.plays.PitcherState

internal class PitcherStatsRowContent(
    private val labelResource: Int,
    private val pitcher: PitcherState,
    private val labelWidth: Float,
    private val labelTextStyle: TextStyle,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Resolves to the top-level PitcherStatsRow of this package; no default mask is stored
        // here, and the flags are ORed with 1, so 4 becomes 5.
        com.selterex.app.compose.screen.game.plays.baseball.PitcherStatsRow(
            labelResource = labelResource,
            pitcher = pitcher,
            labelWidth = labelWidth,
            labelTextStyle = labelTextStyle,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}
