/*
 * Fetches app update data for a league through networkRetry, with the caller choosing the attempt
 * count; a null updatedSince is passed through unchanged.
 */
package com.selterex.network.service

import com.selterex.domain.response.AppUpdateResponse
import app.api.ScoresApi as ApiService
import com.selterex.network.networkRetry
import services.AppUpdateService

class AppUpdateNetworkService(private val apiService: ApiService) : AppUpdateService {

    override suspend fun appUpdate(leagueId: Int, updatedSince: String?, retries: Int): AppUpdateResponse? = networkRetry(retries) {
        apiService.appUpdate(leagueId, updatedSince)
    }
}
