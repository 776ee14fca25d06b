/*
 * Restarts StandingsContent with the same state and row-tap callback. It ignores the incoming
 * flags and passes the stored changed value, with its lowest bit set, through updateChangedFlags.
 */
package com.selterex.app.compose.screen.standings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class StandingsContentRecomposer(
    private val state: StandingsState,
    private val onRowTap: Function1<Int, Unit>,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        StandingsContent(state, onRowTap, composer, updateChangedFlags(changed or 1))
    }
}
