package app.billing

import app.events.AppInfo
import app.events.LogIdProvider
import app.repository.PurchaseInteractor
import app.scores.NetworkChecker
import app.analytics2.AnalyticsDispatcher
import app.logging.logVerbose
import app.logging.loggerTag
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import app.billing2.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.selterex.domain.model.app.isCFB
import com.selterex.domain.model.league.isGoogle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BillingManager(
    context: Context,
    private val appInfo: AppInfo,
    private val connectivityState: NetworkChecker,
    private val purchaseRepository: PurchaseInteractor,
    private val logIdProvider: LogIdProvider,
    private val eventTracker: AnalyticsDispatcher,
    private val backgroundScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) : PurchasesUpdatedListener {

    var isConnected = false
    var isRefreshing = false
    /**
     * Null means purchases have not been loaded yet; an empty list means they were loaded and none
     * are held.
     */
    private val purchaseStateFlow = MutableStateFlow<List<Purchase>?>(null)
    val purchasesState = purchaseStateFlow.asStateFlow()

    // Failed purchase attempts, for the UI to report to the user.
    private val purchaseEventChannel = MutableSharedFlow<PurchaseError>()
    /**
     * With no replay, an error emitted while nothing is collecting is dropped.
     */
    val purchaseEvents = purchaseEventChannel.asSharedFlow()

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    private val removeAdsSku = when {
        appInfo.app.isCFB() -> "remove_ads_cfb"
        else -> "remove_ads"
    }

    init {
        // Connecting starts as soon as the manager is built.
        restorePurchases()
    }

    // Connects the billing client, only for builds distributed through Google Play.
    fun restorePurchases() {
        // Skips starting a second connection while one is up. isConnected goes false on
        // disconnect, so a later call connects again.
        if (!isConnected && appInfo.store.isGoogle) {
            backgroundScope.launch {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        onSetupFinished(billingResult)
                    }

                    override fun onBillingServiceDisconnected() {
                        isConnected = false
                    }
                })
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // emit is a suspending call, so both outcomes run in a coroutine.
        backgroundScope.launch {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                // An OK result with null purchases becomes an empty list, which replaces the whole
                // previous list.
                purchaseStateFlow.value = purchases.orEmpty()
            } else {
                purchaseEventChannel.emit(toPurchaseError(billingResult))
            }
        }
    }

    fun onSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // On any non-OK result isConnected stays false, so a later restorePurchases retries.
            isConnected = true
            logVerbose(loggerTag(this), "Billing client connected")

            backgroundScope.launch {
                queryActiveSubscriptions()
            }
        }
    }

    /**
     * Only subscriptions are queried. The result goes through onPurchasesUpdated, so a failed
     * query reaches purchaseEvents like a failed purchase.
     */
    fun queryActiveSubscriptions() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(ProductType.SUBS)
                .build()
        ) { result, purchases ->
            onPurchasesUpdated(result, purchases)
        }
    }

    // Maps a failed billing response code to the error shown to the user.
    private fun toPurchaseError(billingResult: BillingResult): PurchaseError =
        when (billingResult.responseCode) {
            BillingResponseCode.USER_CANCELED -> PurchaseError(PurchaseErrorType.UserCancelled)
            BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseError(PurchaseErrorType.AlreadyOwned)
            // Both codes mean billing cannot run on this device, so they give the same error.
            BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseError(PurchaseErrorType.PurchaseUnavailable)
            BillingResponseCode.ITEM_UNAVAILABLE -> PurchaseError(PurchaseErrorType.ItemUnavailable)
            else -> PurchaseError(PurchaseErrorType.Generic)
        }
}
