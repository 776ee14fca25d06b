/*
 * Fetches league news, optionally narrowed to favorite teams, in one API call without retry.
 */
package com.selterex.network.service

import com.selterex.domain.response.NewsResponse
import app.api.ScoresApi as ApiService
import services.NewsService

class NewsNetworkService(private val apiService: ApiService) : NewsService {

    override suspend fun news(leagueId: Int, favoriteTeamIds: Set<Int>?): NewsResponse? {
        // The ids become one comma-joined string in the set's iteration order, for example {3, 7}
        // gives "3,7"; a null set stays null.
        val favoriteTeamIdsStr = favoriteTeamIds?.joinToString(",")
        return apiService.news(leagueId, favoriteTeamIdsStr).body()
    }
}
