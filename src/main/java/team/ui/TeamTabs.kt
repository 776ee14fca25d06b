package team.ui

import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.team.TeamTab
import com.selterex.domain.model.team.isNFL
import com.selterex.domain.model.team.isWCBB
import com.selterex.domain.model.team.isWNBA
import kotlinx.coroutines.flow.StateFlow

/** A tab of the team page: its label and the tab it opens. */
data class TabItem(
    override val label: String,
    val value: TeamTab,
) : ui.pager.tabs.TabItem, tabs.BaseTab {
    override fun title(): String = label
}

/** The ticket icon: the team's ticket key and the screen it is tapped on. */
data class TicketState(
    val ticketKey: String,
    val source: EventScreen,
)

/** The apparel icon: the team's shop key and the screen it is tapped on. */
data class ApparelState(
    val teamKey: String,
    val source: EventScreen,
)

/** The key the ticket link is built from: the team's unique name, or its short name. */
val Team.ticketKey: String get() = uniqueName ?: shortName

/** The key the apparel shop link is built from, the same as [ticketKey]. */
val Team.apparelKey: String get() = ticketKey

/**
 * The team page's tabs in page order, by the team's league: WCBB has no news, player stats or
 * roster; WNBA no roster; the others all six. An unknown team gets all six.
 */
fun getAvailableTabs(teamId: Int, teamFlow: StateFlow<Map<Int, Team>>): List<TeamTab> {
    val team = teamFlow.value[teamId]
    return when {
        team != null && team.isWCBB() ->
            listOf(TeamTab.Schedule, TeamTab.Stats, TeamTab.Standings)
        team != null && team.isWNBA() ->
            listOf(TeamTab.Schedule, TeamTab.News, TeamTab.Stats, TeamTab.PlayerStats, TeamTab.Standings)
        team != null && team.isNFL() ->
            listOf(TeamTab.Schedule, TeamTab.Roster, TeamTab.News, TeamTab.Stats, TeamTab.PlayerStats, TeamTab.Standings)
        else ->
            listOf(TeamTab.Schedule, TeamTab.News, TeamTab.Stats, TeamTab.PlayerStats, TeamTab.Standings, TeamTab.Roster)
    }
}

/** Ordinal numbers: 1st, 2nd, 3rd, 4th, 11th, 12th, 13th, 21st... */
object NumberFormat {
    fun formatSpecial(number: Int): String {
        val suffix = when {
            number % 100 in 11..13 -> "th"
            number % 10 == 1 -> "st"
            number % 10 == 2 -> "nd"
            number % 10 == 3 -> "rd"
            else -> "th"
        }
        return "$number$suffix"
    }
}
