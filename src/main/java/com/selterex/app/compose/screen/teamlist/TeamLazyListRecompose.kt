/*
 * Holds a modifier, the team list state, an optional search state and five tap callbacks, and on
 * invoke calls TeamLazyList with exactly those values, so the list can be drawn again from one
 * stored object.
 */
package com.selterex.app.compose.screen.teamlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.component.search.SearchState

class TeamLazyListRecompose(
    private val modifier: Modifier,
    private val state: TeamListState,
    private val searchState: SearchState?,
    private val onTeamTap: (Int) -> Unit,
    private val onAlarmTap: (Int) -> Unit,
    private val onTeamFavoriteTap: (Int) -> Unit,
    private val onTicketTap: (Int) -> Unit,
    private val onApparelTap: (Int) -> Unit
) {
    /**
     * Takes no arguments, because every input comes from the constructor.
     */
    @Composable operator fun invoke() {
        TeamLazyList(
            modifier,
            state,
            searchState,
            onTeamTap,
            onAlarmTap,
            onTeamFavoriteTap,
            onTicketTap,
            onApparelTap
        )
    }
}
