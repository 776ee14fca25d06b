/*
 * Wraps the Play Billing client for one subscription product. It connects on construction, loads
 * that product's details into a state flow, and turns every purchase callback into a PurchaseState
 * on a shared flow. Once setup succeeds, a details query and an owned-purchases query run in the
 * activity's lifecycle scope. Both new purchases from onPurchasesUpdated and owned ones from
 * onQueryPurchasesResponse pass through handlePurchase, which filters by sku, verifies completed
 * purchases through PurchaseProvider and emits one result per purchase. startPurchase fails until
 * the details have arrived.
 */
package com.selterex.app.billing

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.selterex.domain.usecase.ConnectivityState
import com.selterex.domain.usecase.EventTracker
import com.selterex.domain.usecase.PurchaseProvider
import config.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

public class SelteRexBillingClient(
    private val activity: AppCompatActivity,
    private val connectivityState: ConnectivityState,
    private val purchaseProvider: PurchaseProvider,
    private val eventTracker: EventTracker,
) : PurchasesResponseListener, PurchasesUpdatedListener {
    /**
     * The single sku used both to query details and to filter purchases; purchases carrying only
     * other skus produce no result.
     */
    private val productSku = "remove_ads_cfb"
    /**
     * Set only by the setup callbacks; connect() checks it so a live connection is not started
     * twice.
     */
    private var connected = false
    /**
     * Null until querySubscriptions finds a matching entry, and startPurchase refuses to launch
     * while it is null.
     */
    private val skuDetailsState = MutableStateFlow<SkuDetails?>(null)
    public val skuDetailsFlow: StateFlow<SkuDetails?> = skuDetailsState.asStateFlow()
    /**
     * Created with no replay and no buffer, so a result emitted while nothing collects is dropped,
     * and with collectors the emit suspends until each one takes it.
     */
    private val purchaseResults = MutableSharedFlow<PurchaseState>()
    public val purchaseResultsFlow: SharedFlow<PurchaseState> = purchaseResults.asSharedFlow()
    public val scope = activity.lifecycleScope

    /**
     * Registers this instance as the PurchasesUpdatedListener, so results of the purchase flow
     * arrive in onPurchasesUpdated.
     */
    private val billingClient =
        BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()

    /**
     * Runs after the property initializers above it, so billingClient already exists when
     * connect() uses it.
     */
    init {
        connect()
    }

    private fun connect() {
        if (connected) {
            return
        }

        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Any other response code leaves connected false and starts neither query.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        connected = true
                        Logger.info(this, "Billing client connected")
                        // The details query finishes before the purchases query is issued; the
                        // purchases query only returns at once, and its answer comes later through
                        // onQueryPurchasesResponse.
                        scope.launch {
                            querySubscriptions()
                            queryActiveSubscriptions()
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    connected = false
                    Logger.warn(this, null, "Billing client disconnected")
                    // Reconnect after a short pause
                    scope.launch {
                        // The delay and reconnect run in the lifecycle scope, so destroying the
                        // activity cancels a pending reconnect.
                        delay(1_000)
                        connect()
                    }
                }
            },
        )
    }

    /**
     * Used only for non-OK results, so it never yields Success or Pending; for example
     * USER_CANCELED gives UserCancelled, while SERVICE_TIMEOUT, or OK itself, falls to Generic.
     */
    private fun toPurchaseResult(billingResult: BillingResult): PurchaseState {
        return when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            -> PurchaseState.Error(error = PurchaseError.PurchaseUnavailable)

            BillingClient.BillingResponseCode.USER_CANCELED ->
                PurchaseState.Error(
                    error = PurchaseError.UserCancelled,
                )

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                PurchaseState.Error(
                    error = PurchaseError.AlreadyOwned,
                )

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                PurchaseState.Error(
                    error = PurchaseError.ItemUnavailable,
                )

            else -> PurchaseState.Error(error = PurchaseError.Generic)
        }
    }

    /**
     * isRestore is true for purchases found by the owned-purchases query and false for ones from a
     * new purchase flow; it is carried into Success.
     */
    private suspend fun handlePurchase(
        purchase: Purchase,
        isRestore: Boolean = false,
    ) {
        // Returning here emits nothing, so collectors get no result for such a purchase.
        if (!purchase.skus.contains(productSku)) {
            return
        }

        val result: PurchaseState =
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> {
                    Logger.log(this, "handlePurchase, Purchase Pending")
                    PurchaseState.Pending
                }

                // A completed purchase only counts once the provider verifies it; a false or null
                // verification becomes a Generic error.
                Purchase.PurchaseState.PURCHASED -> {
                    if (true == verifyPurchase(purchase)) {
                        val activeSubscription = skuDetailsState.value
                        Logger.report(this, null, "handlePurchase, Purchase Successful")
                        // Product and price come from the loaded details, not from the purchase;
                        // if the details never loaded, both are logged as empty strings.
                        eventTracker.logPurchase(
                            product = activeSubscription?.sku ?: "",
                            price = activeSubscription?.price ?: "",
                        )
                        PurchaseState.Success(isRestore)
                    } else {
                        PurchaseState.Error(error = PurchaseError.Generic)
                    }
                }

                else -> {
                    Logger.log(this, "handlePurchase, Purchase Error")
                    PurchaseState.Error(error = PurchaseError.Generic)
                }
            }

        purchaseResults.emit(result)
    }

    private suspend fun querySubscriptions() {
        withContext(Dispatchers.IO) {
            val params = SkuDetailsParams
                .newBuilder()
                .setSkusList(listOf(productSku))
                .setType(BillingClient.SkuType.SUBS)
                .build()

            // A null list ends the query with the state unchanged; if several entries match, each
            // is emitted and the last one stays.
            val skuDetails = billingClient.querySkuDetails(params).skuDetailsList ?: return@withContext
            for (it in skuDetails) {
                if (it.sku == productSku) {
                    skuDetailsState.emit(it)
                }
            }
        }
    }

    /**
     * A null answer from the provider is treated as not verified.
     */
    private suspend fun verifyPurchase(purchase: Purchase): Boolean {
        return purchaseProvider.verifyPurchase(
            purchaseToken = purchase.purchaseToken,
            packageName = purchase.packageName,
            productSku = productSku,
            cookie = ConfigHolder.cookie(),
        ) ?: false
    }

    /**
     * Answers queryActiveSubscriptions; each purchase is handled as a restore, and an OK result
     * with an empty list refreshes the provider and emits NoPurchases.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>,
    ) {
        scope.launch(Dispatchers.IO) {
            Logger.debug(this, "onQueryPurchasesResponse, billingResult: ${billingResult.responseCode}, $purchases")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        handlePurchase(purchase, true)
                    }
                } else {
                    purchaseProvider.refreshPurchases()
                    purchaseResults.emit(PurchaseState.Error(error = PurchaseError.NoPurchases))
                }
            } else {
                purchaseResults.emit(toPurchaseResult(billingResult))
                Logger.log(
                    this,
                    "onQueryPurchasesResponse, error: ${billingResult.responseCode}, ${billingResult.debugMessage}",
                )
            }
        }
    }

    /**
     * An OK result with a null or empty list falls to the last branch, where toPurchaseResult maps
     * OK to a Generic error.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        scope.launch(Dispatchers.IO) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Already owned is resolved by querying owned purchases, so the outcome arrives
                // later through onQueryPurchasesResponse as a restore.
                queryActiveSubscriptions()
            } else {
                purchaseResults.emit(
                    toPurchaseResult(
                        billingResult,
                    ),
                )
                Logger.log(
                    this,
                    "onPurchasesUpdated, error: ${billingResult.responseCode}, ${billingResult.debugMessage}",
                )
            }
        }
    }

    public fun queryActiveSubscriptions() {
        // Passes this instance as the listener, so the results reach onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this)
    }

    /**
     * Started only means the billing screen was launched; the final outcome is emitted later on
     * purchaseResultsFlow through onPurchasesUpdated.
     */
    public fun startPurchase(): PurchaseStart {
        Logger.log(this, "Start Purchase: ${skuDetailsState.value}")
        val skuDetails = skuDetailsState.value
        return if (skuDetails != null) {
            try {
                val billingFlowParams =
                    BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                // launchBillingFlow needs the activity passed in, since it opens the purchase
                // screen on top of it.
                val response: Int = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
                if (response == BillingClient.BillingResponseCode.OK) {
                    Logger.log(this, "Starting Purchase")
                    PurchaseStart.Started
                } else {
                    Logger.report(
                        this,
                        null,
                        "Purchasing, startRemoveAdsPurchase response: $response",
                    )
                    PurchaseStart.Failure(PurchaseError.Generic)
                }
            } catch (e: Throwable) {
                Logger.error(this, e, "Start Purchase: Error, $skuDetails")
                if (connectivityState.isConnected()) {
                    PurchaseStart.Failure(PurchaseError.Connection)
                } else {
                    PurchaseStart.Failure(PurchaseError.Generic)
                }
            }
        } else {
            Logger.report(this, null, "Start Purchase: Error, skuDetails are null")
            PurchaseStart.Failure(PurchaseError.Generic)
        }
    }

    public companion object {
        /**
         * Maps a billing period string to display text; null or any unlisted value, such as "P1Y"
         * or "P2W", gives "per year".
         */
        public fun formatPeriod(period: String?): String {
            return when (period) {
                "P3M" -> "every 3 months"
                "P6M" -> "every 6 months"
                "P1M" -> "per month"
                "P4W" -> "every 4 weeks"
                "P1W" -> "per week"
                else -> "per year"
            }
        }
    }
}
