/*
 * Verifies purchases through the service, stores a positive result in the app config and signals
 * the change on a shared flow; reset clears the flag and signals too.
 */
package com.selterex.data.repository

import services.PurchaseService
import com.selterex.domain.repository.PurchaseRepository
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.util.logFailure
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PurchaseDataRepository(
    private val purchaseService: PurchaseService,
    private val appConfigProvider: AppConfigProvider,
) : PurchaseRepository {

    /**
     * No replay or buffer, so emit waits for current collectors and an event sent while none are
     * collecting is lost.
     */
    private val _purchaseFlow = MutableSharedFlow<Unit>()
    private val purchaseFlow: SharedFlow<Unit> = _purchaseFlow.asSharedFlow()

    override suspend fun verifyPurchase(
        token: String,
        packageName: String,
        subscriptionId: String,
        leagueId: Int,
    ): Boolean? {
        return try {
            purchaseService.verifyPurchase(token, packageName, subscriptionId, leagueId).also {
                // Only true updates the config and signals; false is returned unchanged, and any
                // thrown error is logged and turned into null.
                if (it == true) {
                    appConfigProvider.setPurchased(it)
                    _purchaseFlow.emit(Unit)
                }
            }
        } catch (t: Throwable) {
            logFailure(t, "PurchaseRepository, verifyPurchase error")
            null
        }
    }

    override suspend fun reset() {
        appConfigProvider.setPurchased(false)
        _purchaseFlow.emit(Unit)
    }

    override fun getPurchaseFlow(): SharedFlow<Unit> {
        return purchaseFlow
    }
}
