/*
 * Holds a row state and its incoming flags so the probable pitchers row can run again with that
 * state; the Int argument is ignored and changed gets its lowest bit set.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class MatchupProbablePitchersRowUpdateScope(
    private val state: MatchupProbablePitchersRowState,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        MatchupProbablePitchersRow(state, composer, updateChangedFlags(changed or 1))
    }
}
