/*
 * Narrows the provider's schedule filter lists to the entries that match a search string, then
 * publishes the result to the provider's filters state. A blank search republishes the full lists
 * with the filter panel hidden. Otherwise each of the six lists is copied into a new HashSet that
 * keeps only the items the provider's match functions accept, and the panel is shown. filterTo
 * only reads the provider's lists, so a later blank search still finds every item.
 */
package com.selterex.domain.usecase

import java.util.HashSet

internal class ScheduleFilterListProviderFilter2(
    private val search: String,
    private val provider: ScheduleFilterListProvider,
) {
    operator fun invoke() {
        // Whitespace-only text such as "  " also counts as blank and takes this branch.
        if (search.isBlank()) {
            // This branch passes the provider's own collections, not copies.
            provider.filters.value = ScheduleFilterState(
                availableConferences = provider.availableConferences,
                availableDivisions = provider.availableDivisions,
                availableTeams = provider.availableTeams,
                selectedConferences = provider.selectedConferences,
                selectedDivisions = provider.selectedDivisions,
                selectedTeams = provider.selectedTeams,
                showFilters = false,
            )
            return
        }
        // The search is lowercased once, and every match call receives this lowercased text.
        val lowercaseSearch = search.lowercase()
        // Selected items are filtered by the same rules as available ones, so a selected team that
        // does not match drops out of the shown state.
        provider.filters.value = ScheduleFilterState(
            availableConferences = provider.availableConferences.filterTo(HashSet()) { conference ->
                provider.matchesConference(conference, lowercaseSearch)
            },
            availableDivisions = provider.availableDivisions.filterTo(HashSet()) { division ->
                provider.matchesDivision(division, lowercaseSearch)
            },
            availableTeams = provider.availableTeams.filterTo(HashSet()) { team ->
                provider.matchesTeam(team, lowercaseSearch)
            },
            selectedConferences = provider.selectedConferences.filterTo(HashSet()) { conference ->
                provider.matchesConference(conference, lowercaseSearch)
            },
            selectedDivisions = provider.selectedDivisions.filterTo(HashSet()) { division ->
                provider.matchesDivision(division, lowercaseSearch)
            },
            selectedTeams = provider.selectedTeams.filterTo(HashSet()) { team ->
                provider.matchesTeam(team, lowercaseSearch)
            },
            showFilters = true,
        )
    }
}
