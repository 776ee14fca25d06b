/*
 * Keeps a records item and its flags so the records header can run again with the same item,
 * ignoring the Int argument and setting the lowest bit of changed.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class MatchupRecordsHeaderUpdateScope(
    private val state: MatchupRecordsItem,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        MatchupRecordsHeader(state, composer, updateChangedFlags(changed or 1))
    }
}
