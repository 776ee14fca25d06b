/*
 * Turns a team id and item type from the details screen into navigation by building a TeamRoute
 * and handing it, with the view model's navigation provider, to NavigationProvider.navigate.
 */
package com.selterex.app.compose.screen.bririro.details

import com.selterex.app.compose.navigation.TeamRoute
import com.selterex.app.compose.screen.bririro.BririRoState
import com.selterex.app.compose.screen.team.TeamTab
import com.selterex.app.provider.NavigationProvider

private class BririRoDetailsTypeTap(
    private val viewModel: BririRoDetailsViewModel,
) : (Int, BririRoState.Item.Type) -> Unit {
    override fun invoke(teamId: Int, type: BririRoState.Item.Type) {
        // The item type decides which team tab is opened.
        NavigationProvider.navigate(
            viewModel.navigationProvider,
            TeamRoute(
                teamId,
                when (type.ordinal) {
                    // The first declared Type constant opens the Stats tab, e.g. ordinal 0 gives
                    // TeamTab.Stats.
                    0 -> TeamTab.Stats
                    // The second constant opens PlayerStats; any later constant throws
                    // NoWhenBranchMatchedException instead of navigating.
                    1 -> TeamTab.PlayerStats
                    else -> throw NoWhenBranchMatchedException()
                },
            ),
        )
    }
}
