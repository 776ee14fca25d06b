/*
 * Keeps a records item and its flags so the records rows can run again with the same item,
 * ignoring the Int argument and setting the lowest bit of changed.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class MatchupRecordsRowsUpdateScope(
    private val state: MatchupRecordsItem,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        MatchupRecordsRows(state, composer, updateChangedFlags(changed or 1))
    }
}
