package app.ads3

import app.repository.TeamRepository
import app.scores.FavoriteTeamsStore

/**
 * Where BannerAdFactory takes its targeting keywords from: the base keywords and the user's
 * favourite teams, resolved to names through the team repository.
 */
class AdKeywords(
    val favoriteTeamsStore: FavoriteTeamsStore,
    val teamRepository: TeamRepository,
) {
    /** Keywords every request carries before the team names. None are configured in this build. */
    val baseKeywords: List<String> = emptyList()
}
