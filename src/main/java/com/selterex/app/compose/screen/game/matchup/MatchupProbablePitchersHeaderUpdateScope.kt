/*
 * Holds a header item and its incoming flags so the probable pitchers header can run again with
 * the same item; the composer's Int argument is ignored and changed gets its lowest bit set.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class MatchupProbablePitchersHeaderUpdateScope(
    private val state: MatchupHeaderItem,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        MatchupProbablePitchersHeader(state, composer, updateChangedFlags(changed or 1))
    }
}
