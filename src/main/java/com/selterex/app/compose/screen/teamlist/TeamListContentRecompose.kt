/*
 * Stores the team list state, an optional search state, five tap callbacks and the search-text
 * callback, and on invoke passes them unchanged, in constructor order, to TeamListContent.
 */
package com.selterex.app.compose.screen.teamlist

import androidx.compose.runtime.Composable
import com.selterex.app.compose.component.search.SearchState

class TeamListContentRecompose(
    private val state: TeamListState,
    private val searchState: SearchState?,
    private val onTeamTap: (Int) -> Unit,
    private val onAlarmTap: (Int) -> Unit,
    private val onTeamFavoriteTap: (Int) -> Unit,
    private val onTicketTap: (Int) -> Unit,
    private val onApparelTap: (Int) -> Unit,
    private val onSearch: (String) -> Unit
) {
    /**
     * A null search state is forwarded as it is.
     */
    @Composable operator fun invoke() {
        TeamListContent(state, searchState, onTeamTap, onAlarmTap, onTeamFavoriteTap, onTicketTap, onApparelTap, onSearch)
    }
}
