/*
 * Opens the schedule on one team from a deep link: it applies that team's theme, narrows the
 * schedule filters to that team's id alone, and then favorites the team.
 */
package app.scores

import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.theme.Theme

class TeamDeepLinkJob(private val dependencies: ScheduleDependencies, private val teamId: Int) {
    suspend fun run() {
        dependencies.appConfig.applyTheme(Theme.Team(teamId))
        dependencies.scheduleFilterRepository.updateFilters(
            ScheduleFilters(
                emptySet(),
                emptySet(),
                setOf(teamId),
                false,
                false,
                emptySet(),
            ),
        )
        val provider = dependencies.teamFavoritesProvider
        // The team is favorited only when it is not already in the provider's ids, so a repeated
        // link does not enable it again.
        if (!provider.favoriteIds.contains(teamId)) {
            provider.enableFavorite(teamId, EventScreen.DeepLink)
        }
    }
}
