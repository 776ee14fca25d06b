/*
 * Restarts StandingsScreen with the stored view model and top-bar callback. It ignores the
 * incoming flags and passes the stored changed value, with its lowest bit set, through
 * updateChangedFlags.
 */
package com.selterex.app.compose.screen.standings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class StandingsScreenRecomposer(
    private val viewModel: StandingsViewModel,
    private val onTopBarStateChange: Function1<TopBarState, Unit>,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        StandingsScreen(viewModel, onTopBarStateChange, composer, updateChangedFlags(changed or 1))
    }
}
