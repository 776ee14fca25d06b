package team.ui

import com.selterex.domain.model.team.TeamTab
import kotlinx.collections.immutable.ImmutableList
import team.screen.TeamScreenState

/** The team page: its header state, the tabs it has, the selected tab and the team colour key. */
data class TeamUiState(
    val screen: TeamScreenState,
    val tabs: ImmutableList<TeamTab>,
    val selectedTab: TeamTab,
    val extra: Long,
)
