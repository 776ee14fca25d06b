/*
 * Loads college or pro teams from the provider's repository, sorts them by display name and
 * publishes the full list as the initial filtered result. run installs teamNameMethod on the
 * provider first, because the sort comparator reads provider.teamName.
 */
package com.selterex.app.provider

import com.selterex.app.compose.screen.game.collegeTeams
import com.selterex.app.compose.screen.game.proTeams
import com.selterex.app.model.TeamDisplayModel
import com.selterex.domain.model.team.Team

private class TeamFilterProviderInitialize(
    private val provider: TeamFilterProvider,
    teamNameMethod: (Team) -> TeamDisplayModel,
    private val isCollege: Boolean
) {
    private val teamNameMethod: (Team) -> TeamDisplayModel = teamNameMethod
    fun run() {
        provider.teamName = teamNameMethod
        provider.teams =
            (
                if (isCollege) {
                    collegeTeams(provider.repository)
                } else {
                    proTeams(
                        provider.repository
                    )
                }
            ).sortedWith(
                compareBy<Team> { provider.teamName(it).displayName(false) }.thenBy(teamNameMethod)
            )
        provider.filteredTeams.value = provider.teams
    }
}
