/*
 * Connects to Google Play Billing on construction, only when the build's store is Google, and once
 * setup succeeds loads the active subscriptions and the remove-ads product details. Results from
 * the listener callback and from the subscription query both pass through onPurchasesResult, which
 * publishes the purchase list to purchasesState and hands each purchase to processPurchase.
 * processPurchase has the repository verify a purchase and acknowledges it with the store before
 * reporting success. Each outcome, including errors mapped by toPurchaseError, is emitted on
 * purchaseEvents. isConnected records whether setup succeeded, and restorePurchases reconnects
 * only while it is false.
 */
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
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import app.repository.verifyPurchase
import com.selterex.app.billing.BillingError
import com.selterex.app.billing.PurchaseResult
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
    val connectivityState: NetworkChecker,
    val purchaseRepository: PurchaseInteractor,
    private val logIdProvider: LogIdProvider,
    private val eventTracker: AnalyticsDispatcher,
    private val backgroundScope: CoroutineScope,
    val dispatcher: CoroutineDispatcher
) : PurchasesUpdatedListener {

    /**
     * Set true only in onSetupFinished on an OK result and back to false when the service
     * disconnects.
     */
    var isConnected = false
    var isRefreshing = false
    /**
     * Null means no OK answer has arrived yet; after one it holds a list, which may be empty, so
     * "unknown" and "no purchases" stay distinct.
     */
    private val purchaseStateFlow = MutableStateFlow<List<Purchase>?>(null)
    val purchasesState = purchaseStateFlow.asStateFlow()

    /** The remove-ads subscription as the store offers it; null until the store answered. */
    private val productDetailsFlow = MutableStateFlow<ProductDetails?>(null)
    val productDetails = productDetailsFlow.asStateFlow()

    // Failed purchase attempts, for the UI to report to the user.
    internal val purchaseEventChannel = MutableSharedFlow<PurchaseResult>()
    /**
     * It has no replay or buffer, so an event emitted while nothing collects is not kept for a
     * later collector.
     */
    val purchaseEvents = purchaseEventChannel.asSharedFlow()

    /**
     * The client reports purchase updates to this object's onPurchasesUpdated, and pending
     * one-time purchases are allowed.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    /**
     * For example, an app for which isCFB holds gets "remove_ads_cfb", and any other app gets
     * "remove_ads".
     */
    val removeAdsSku = when {
        appInfo.app.isCFB -> "remove_ads_cfb"
        else -> "remove_ads"
    }

    /**
     * It is declared after billingClient and removeAdsSku, so both are initialized before the
     * connection starts.
     */
    init {
        restorePurchases()
    }

    // Connects the billing client, only for builds distributed through Google Play.
    fun restorePurchases() {
        if (!isConnected && appInfo.store.isGoogle) {
            backgroundScope.launch {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        onSetupFinished(billingResult)
                    }

                    // Clearing the flag lets the next restorePurchases call start a new
                    // connection.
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
        onPurchasesResult(billingResult, purchases, restored = false)
    }

    /**
     * The restored flag is true for results of queryActiveSubscriptions and false for updates from
     * a purchase flow, and it selects the empty-list error and the Success payload.
     */
    private fun onPurchasesResult(billingResult: BillingResult, purchases: List<Purchase>?, restored: Boolean) {
        backgroundScope.launch {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                // Set only on an OK result, so a failed response keeps the previous list.
                purchaseStateFlow.value = purchases.orEmpty()
                if (purchases.isNullOrEmpty()) {
                    if (restored) {
                        // The store holds no subscription: the stored purchase state is cleared.
                        purchaseRepository.loadPurchases()
                        purchaseEventChannel.emit(PurchaseResult.Error(BillingError.NoPurchasesFound))
                    } else {
                        // An update that carries no purchase completes nothing.
                        purchaseEventChannel.emit(PurchaseResult.Error(BillingError.Unknown))
                    }
                } else {
                    // Purchases are handled one after another in this coroutine, because
                    // processPurchase suspends while verifying.
                    purchases.forEach { processPurchase(it, restored) }
                }
            } else {
                // On a failed response purchasesState is left unchanged and only the mapped error
                // is emitted.
                purchaseEventChannel.emit(toPurchaseError(billingResult))
            }
        }
    }

    /**
     * A paid purchase counts only once the backend verified it; it is acknowledged after that. A
     * pending one is reported as pending, an unverified one as an error.
     */
    internal suspend fun processPurchase(purchase: Purchase, restored: Boolean) {
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            purchaseEventChannel.emit(PurchaseResult.Pending)
            return
        }
        // Any state other than pending or purchased is dropped without emitting an event.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // A purchase with no product id falls back to removeAdsSku, and a missing order id is sent
        // as an empty string.
        val verified = purchaseRepository.verifyPurchase(
            purchase.products.firstOrNull() ?: removeAdsSku,
            purchase.purchaseToken,
            purchase.signature,
            appInfo.app,
            purchase.orderId ?: "",
        )
        if (!verified) {
            purchaseEventChannel.emit(PurchaseResult.Error(BillingError.Unknown))
            return
        }
        // Purchases that are already acknowledged, such as most restored ones, skip this store
        // call.
        if (!purchase.isAcknowledged) {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            )
        }
        purchaseEventChannel.emit(PurchaseResult.Success(restored))
    }

    fun onSetupFinished(billingResult: BillingResult) {
        // A result other than OK leaves isConnected false and emits nothing.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            isConnected = true
            logVerbose(loggerTag(this), "Billing client connected")

            // queryActiveSubscriptions only starts an async query and returns, so the product
            // details request begins without waiting for the purchase results.
            backgroundScope.launch {
                queryActiveSubscriptions()
                queryRemoveAdsProduct()
            }
        }
    }

    /**
     * Only subscriptions are queried, and one-time products are not restored here. The callback
     * sends the result back through onPurchasesResult with restored set to true.
     */
    fun queryActiveSubscriptions() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(ProductType.SUBS)
                .build()
        ) { result, purchases ->
            onPurchasesResult(result, purchases, restored = true)
        }
    }

    /** Loads the remove-ads subscription's store details (price, offers) into [productDetails]. */
    private suspend fun queryRemoveAdsProduct() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(removeAdsSku)
            .setProductType(ProductType.SUBS)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // If the list is null or has no entry whose id matches removeAdsSku, productDetails keeps
        // its previous value.
        billingClient.queryProductDetails(params).productDetailsList
            ?.firstOrNull { it.productId == removeAdsSku }
            ?.let { productDetailsFlow.value = it }
    }

    // Maps a failed billing response code to the error shown to the user.
    internal fun toPurchaseError(billingResult: BillingResult): PurchaseResult =
        when (billingResult.responseCode) {
            BillingResponseCode.USER_CANCELED -> PurchaseResult.Error(BillingError.UserCancelled)
            BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseResult.Error(BillingError.AlreadyOwned)
            // Both codes mean billing cannot be used here, so they map to the same error. Codes
            // not listed, including OK, become Unknown.
            BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseResult.Error(BillingError.ServiceUnavailable)
            BillingResponseCode.ITEM_UNAVAILABLE -> PurchaseResult.Error(BillingError.ItemUnavailable)
            else -> PurchaseResult.Error(BillingError.Unknown)
        }
}
