/*
 * Draws one row of the team list for a given index: it looks up state.items[index], hands it with
 * state.showLogos and the five tap callbacks to TeamView, then draws a divider beneath it.
 */
package com.selterex.app.compose.screen.teamlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.selterex.app.compose.theme.AppThemeLocal

class TeamLazyListItemContent(
    private val state: TeamListState,
    private val onTeamTap: (Int) -> Unit,
    private val onAlarmTap: (Int) -> Unit,
    private val onTeamFavoriteTap: (Int) -> Unit,
    private val onTicketTap: (Int) -> Unit,
    private val onApparelTap: (Int) -> Unit
) {
    @Composable operator fun invoke(item: LazyItemScope, index: Int) {
        // One team row followed by a divider.
        TeamView(
            state.items[index],
            state.showLogos,
            onTeamTap,
            onAlarmTap,
            onTeamFavoriteTap,
            onTicketTap,
            onApparelTap
        )
        // The color comes from the theme composition local and is read again on each composition.
        HorizontalDivider(color = AppThemeLocal.current.dividerColor)
    }
}
