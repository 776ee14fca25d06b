/*
 * Fetches a team's season player stats and a league's PlayerBririRo data, each in one API call
 * without retry. Each returns the body, or null on a non-success response.
 */
package com.selterex.network.service

import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.PlayerStats
import app.api.ScoresApi as ApiService
import services.PlayerStatsService

class PlayerStatsNetworkService(private val apiService: ApiService) : PlayerStatsService {

    override suspend fun playerSeasonStats(teamId: Int, leagueId: Int): PlayerStats? {
        return apiService.playerSeasonStats(teamId, leagueId).body()
    }

    override suspend fun playerBririRo(
        leagueId: Int,
        collegeDivision: CollegeDivision?
    ): PlayerBririRo? {
        // A null collegeDivision sends a null key; otherwise only its key is sent.
        return apiService.playerBririRo(leagueId, collegeDivision?.key).body()
    }
}
