/*
 * Fetches a league's team season stats, optionally narrowed by college division, and returns the
 * response body or null.
 */
package com.selterex.network.service

import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.season.TeamSeasonStatsResponse
import app.api.ScoresApi as ApiService
import services.TeamStatsService

class TeamStatsNetworkService(
    private val apiService: ApiService
) : TeamStatsService {

    override suspend fun teamSeasonStats(
        leagueId: Int, collegeDivision: CollegeDivision?
    ): TeamSeasonStatsResponse? {
        // With no division given, a null key is passed through to the request.
        return apiService.teamSeasonStats(leagueId, collegeDivision?.key).body()
    }
}
