/*
 * Turns billing callbacks into work for the billing manager. Successful purchase lists are passed
 * one by one to processPurchase on the manager's dispatcher, with false for updates and true for
 * query results. Failures become purchase errors emitted on the manager's event channel, then
 * logged at info level with the response code and debug message.
 */
package app.billing

import app.superfan.SuperfanHelpers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selterex.app.billing.BillingError
import com.selterex.app.billing.PurchaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// ── Coroutine helper: handles purchase updates (kind 0) and query-purchases responses (kind 1) ──
private class PurchaseResponseHandler(
    private val owner: BillingManager,
    private val kind: Int,
    private val billingResult: BillingResult,
    private val purchases: List<Purchase>?,
) {
    suspend operator fun invoke(scope2: CoroutineScope) {
        when (kind) {
            0 -> {
                val list = purchases
                // An OK code with a null or empty list fails this test and falls to the final else
                // branch, so it is emitted as an error.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null && list.isNotEmpty()) {
                    list.forEach { purchase ->
                        withContext(owner.dispatcher) {
                            owner.processPurchase(purchase, false)
                        }
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // An already-owned item emits no error; the subscription state is refreshed
                    // instead.
                    owner.queryActiveSubscriptions()
                } else {
                    val channel = owner.purchaseEventChannel
                    channel.emit(owner.toPurchaseError(billingResult))
                    SuperfanHelpers.logInfo(SuperfanHelpers.loggerFor(scope2), "onPurchasesUpdated, error: ${billingResult.responseCode}, ${billingResult.debugMessage}", force = true)
                }
            }
            1 -> {
                val channel = owner.purchaseEventChannel
                SuperfanHelpers.logFinest(SuperfanHelpers.loggerFor(scope2), "onQueryPurchasesResponse, billingResult: ${billingResult.responseCode}, $purchases")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // For an OK query result the list must be non-null, since !! is applied before
                    // the emptiness check.
                    if (purchases!!.isNotEmpty()) {
                        purchases.forEach { purchase ->
                            withContext(owner.dispatcher) {
                                owner.processPurchase(purchase, true)
                            }
                        }
                    } else {
                        // With nothing returned, stored purchases are reloaded before
                        // NoPurchasesFound is emitted.
                        owner.purchaseRepository.loadPurchases()
                        channel.emit(PurchaseResult.Error(BillingError.NoPurchasesFound))
                    }
                } else {
                    channel.emit(owner.toPurchaseError(billingResult))
                    SuperfanHelpers.logInfo(SuperfanHelpers.loggerFor(scope2), "onQueryPurchasesResponse, error: ${billingResult.responseCode}, ${billingResult.debugMessage}", force = true)
                }
            }
        }
    }
}
