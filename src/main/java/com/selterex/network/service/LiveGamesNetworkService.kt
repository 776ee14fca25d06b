/*
 * Fetches a league's live games in a single API call without retry, returning the Retrofit body,
 * or null when the response is unsuccessful.
 */
package com.selterex.network.service

import com.selterex.domain.response.LiveGamesResponse
import app.api.ScoresApi as ApiService
import services.LiveGameService

class LiveGamesNetworkService(private val apiService: ApiService) : LiveGameService {

    override suspend fun liveGames(leagueId: Int): LiveGamesResponse? {
        return apiService.liveGames(leagueId).body()
    }
}
