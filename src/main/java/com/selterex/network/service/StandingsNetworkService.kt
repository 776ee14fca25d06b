/*
 * Fetches standings for one league and returns the response body unchanged, yielding null whenever
 * the response carries no body.
 */
package com.selterex.network.service

import com.selterex.domain.response.StandingsResponse
import app.api.ScoresApi as ApiService
import services.StandingsService

class StandingsNetworkService(
    private val apiService: ApiService
) : StandingsService {

    override suspend fun standings(leagueId: Int): StandingsResponse? {
        return apiService.standings(leagueId).body()
    }
}
