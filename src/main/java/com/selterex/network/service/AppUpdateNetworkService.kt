package com.selterex.network.service

import com.selterex.domain.response.AppDataResponse
import com.selterex.network.ApiService
import com.selterex.network.networkRetry
import services.AppUpdateService

class AppUpdateNetworkService(private val apiService: ApiService) : AppUpdateService {

    /**
     * retries counts every call, including the last one, whose exceptions reach the caller.
     */
    override suspend fun appUpdate(leagueId: Int, updatedSince: String?, retries: Int): AppDataResponse? = networkRetry(retries) {
        apiService.appUpdate(leagueId, updatedSince)
    }
}
