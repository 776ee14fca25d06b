/*
 * Filters provider.teams by a case-insensitive substring match on display name or short name, and
 * writes the matches to filteredTeams.
 */
package com.selterex.app.provider

private class TeamFilterProviderFilter(
    private val search: String,
    private val provider: TeamFilterProvider
) {
    fun run() {
        val search = search.lowercase()
        provider.filteredTeams.value =
            provider.teams.filter {
                // A blank search skips matching, so every team is kept.
                if (search.isNotBlank()) {
                    val teamName = provider.teamName(it)
                    if (!teamName.displayName(false).lowercase().contains(search)
                        && !it.shortName.lowercase().contains(search)
                    ) {
                        return@filter false
                    }
                }
                true
            }
    }
}
