package com.selterex.network.service

import app.api.ScoresApi as ApiService
import services.PurchaseService

class PurchaseNetworkService(
    private val apiService: ApiService
) : PurchaseService {

    // Returns null when the request itself failed, otherwise whether the purchase was verified.
    override suspend fun verifyPurchase(
        token: String?, packageName: String?, subscriptionId: String?, leagueId: Int
    ): Boolean? {
        val response = apiService.verifyPurchase(token, packageName, subscriptionId, leagueId)
        return if (response.isSuccessful) {
            // A successful response with no body counts as not verified (false), not as a failed
            // request (null).
            response.body()?.verified == true
        } else {
            null
        }
    }
}
