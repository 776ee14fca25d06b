package app.api.source

import app.api.ScoresApi
import com.selterex.domain.model.schedule.SeasonSchedule
import com.selterex.domain.response.GameDetailsResponse
import com.selterex.domain.response.NewsResponse

/** A game's previous games, the news (of the league or of teams) and a league's season schedule. */
class TeamSource(val api: ScoresApi) {

    suspend fun fetchGameDetails(gameId: Int): Result<GameDetailsResponse> = runCatching { api.fetchGameDetails(gameId) }

    /** [leagueId] with [teamIds] (ids as strings) gives those teams' news; no teams, the league's only. */
    suspend fun fetchNews(leagueId: Int, teamIds: Set<String>): Result<NewsResponse> = runCatching {
        api.news(leagueId, teamIds.takeIf { it.isNotEmpty() }?.joinToString(",")).body()
            ?: throw IllegalStateException("news: empty response")
    }

    suspend fun getSeasonSchedule(leagueId: Int, sport: String): Result<SeasonSchedule> = runCatching {
        api.getSeasonSchedule(leagueId, sport)
    }
}
