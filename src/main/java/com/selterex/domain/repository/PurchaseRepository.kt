package com.selterex.domain.repository

import kotlinx.coroutines.flow.SharedFlow

/** Verifies purchases with the backend and tells listeners when the purchase state changes. */
interface PurchaseRepository {
    /** True or false as the backend decides; null when the check itself failed. */
    suspend fun verifyPurchase(token: String, packageName: String, subscriptionId: String, leagueId: Int): Boolean?

    suspend fun reset()

    fun getPurchaseFlow(): SharedFlow<Unit>
}
