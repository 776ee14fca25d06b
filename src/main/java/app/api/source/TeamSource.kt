package app.api.source

import app.api.ScoresApi
import com.selterex.domain.model.schedule.SeasonSchedule
import com.selterex.domain.response.GameDetailsResponse
import com.selterex.domain.response.NewsResponse
import sources.SeasonScheduleService

/** A game's previous games, the news (of the league or of teams) and a league's season schedule. */
class TeamSource(val api: ScoresApi) : SeasonScheduleService {

    suspend fun fetchGameDetails(gameId: Int): Result<GameDetailsResponse> = runCatching { api.fetchGameDetails(gameId) }

    /**
     * [teamIds] (ids as strings) gives those teams' news; no teams, the league's only. The league is
     * the app's, named by the parameters HeaderInterceptor adds.
     */
    suspend fun fetchNews(teamIds: Set<String>): Result<NewsResponse> = runCatching {
        api.news(teamIds.takeIf { it.isNotEmpty() }?.joinToString(",")).body()
            ?: throw IllegalStateException("news: empty response")
    }

    /** The season schedule for LeagueSyncer; null on a non-2xx status or an empty body. */
    override suspend fun seasonSchedule(leagueId: Int, season: String?): SeasonSchedule? =
        api.seasonSchedule(leagueId, season).body()
}
