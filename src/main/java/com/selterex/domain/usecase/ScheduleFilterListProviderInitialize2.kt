/*
 * Fills the provider's available and selected lists of conferences, divisions and teams from
 * repositories and the saved schedule filter. It then publishes these lists as the initial filter
 * state with the panel hidden. Each item goes into the selected list when its id is in the saved
 * filter, and into the available list otherwise. The name functions are stored on the provider
 * first. Items are added to whatever the lists already hold, and nothing is cleared beforehand.
 */
package com.selterex.domain.usecase

import com.selterex.app.compose.screen.game.GameScreenHelpers
import com.selterex.domain.model.league.Conference
import com.selterex.domain.model.league.Division
import com.selterex.domain.model.team.Team

internal class ScheduleFilterListProviderInitialize2(
    private val provider: ScheduleFilterListProvider,
    private val teamName: (Team) -> Comparable<*>,
    private val conferenceName: (Conference) -> Comparable<*>,
    private val divisionName: (Division) -> Comparable<*>,
    private val isCollege: Boolean,
) {
    suspend operator fun invoke() {
        provider.selectedTeamName = teamName
        provider.selectedConferenceName = conferenceName
        provider.selectedDivisionName = divisionName
        // filter.value is read again for each item rather than captured once, so each membership
        // check uses whatever value the filters state holds at that moment.
        val filter = provider.scheduleFilterRepository.filters
        // For college, a conference is kept only if its id is listed in gameListFilterConferences.
        // A null setting becomes an empty list, which keeps no conference. For non-college, every
        // conference is kept.
        provider.conferenceRepository.getConferences()
            .filter { conference ->
                isCollege.not() || conference.id in
                    (provider.appSettings.current().gameListFilterConferences ?: emptyList())
            }
            .sortedBy { conference -> conferenceName(conference) }
            .forEach { conference ->
                if (conference.id in filter.value.conferences) {
                    provider.selectedConferences.add(conference)
                } else {
                    provider.availableConferences.add(conference)
                }
            }
        // Divisions are loaded only for non-college, so in the college case both division lists
        // gain nothing here.
        if (isCollege.not()) {
            provider.divisionRepository.getDivisions()
                .sortedBy { division -> divisionName(division) }
                .forEach { division ->
                    if (division.id in filter.value.divisions) {
                        provider.selectedDivisions.add(division)
                    } else {
                        provider.availableDivisions.add(division)
                    }
                }
        }
        val teams =
            if (isCollege) {
                GameScreenHelpers.collegeTeams(provider.gameRepository)
            } else {
                GameScreenHelpers.proTeams(provider.gameRepository)
            }
        // Teams are ordered by teamSortKey first, and teamName breaks ties, so two teams with
        // equal sort keys are ordered by their name values.
        teams
            .sortedWith(
                compareBy<Team> { team -> provider.teamSortKey(team) }.thenBy { team -> teamName(team) }
            )
            .forEach { team ->
                if (team.id in filter.value.teams) {
                    provider.selectedTeams.add(team)
                } else {
                    provider.availableTeams.add(team)
                }
            }
        // The state refers to the provider's own collections, the same ones the filter use case
        // later narrows or republishes.
        provider.filters.value = ScheduleFilterState(
            availableConferences = provider.availableConferences,
            availableDivisions = provider.availableDivisions,
            availableTeams = provider.availableTeams,
            selectedConferences = provider.selectedConferences,
            selectedDivisions = provider.selectedDivisions,
            selectedTeams = provider.selectedTeams,
            showFilters = false,
        )
    }
}
