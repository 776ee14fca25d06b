/*
 * Drives the remove-ads screen, publishing its screen state, a message string id and an
 * in-progress flag as StateFlows. On creation it tracks the screen and hands each product details
 * value to PurchaseStateCollector; onProductDetails merges a new price and period into the state.
 * A subscribe or restore tap passes through startWaiting, which raises the purchasing flag and
 * launches a job collecting purchase events. Each result reaches onPurchaseResult, which ends that
 * job, lowers the flag, posts a message and decides whether the screen closes. cancelLoading ends
 * the wait without any result.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.billing2.formatPrice
import app.billing2.periodLabel
import app.events.AppInfo
import app.events.RemoveAds
import app.logging.Logs
import app.scores.AppStrings
import app.scores.BuildAppInfo
import app.theme.AppColors
import com.selterex.app.billing.BillingError
import app.billing.BillingManager
import com.selterex.app.billing.PurchaseResult
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.selterex.domain.model.app.isWomenOnly
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PurchaseViewModel(
    internal val billingClient: BillingManager,
    private val tracker: AnalyticsDispatcher,
    private val resources: AppStrings,
    appInfo: AppInfo,
) : ViewModel() {

    // ── State ─────────────────────────────────────────────────────────────────

    private val _state = MutableStateFlow(
        RemoveAdsState(
            price    = billingClient.productDetails.value?.formatPrice() ?: "",
            period   = billingClient.productDetails.value?.periodLabel() ?: "per year",
            backgroundColor = if ((appInfo as BuildAppInfo).app.isWomenOnly) Color(0xFF6C48CB) else AppColors.DefaultBackground,
            closeScreen = false,
        )
    )
    /**
     * Price stays blank and period reads "per year" when productDetails has no value at
     * construction.
     */
    val state: StateFlow<RemoveAdsState> = _state.asStateFlow()

    // ── Message events ────────────────────────────────────────────────────────

    private val _message = MutableStateFlow<Int?>(null)
    /**
     * Holds the id of the latest message until clearMessage sets it to null; a StateFlow skips
     * equal values, so the same id posted twice without clearing in between is not emitted again.
     */
    val message: StateFlow<Int?> = _message.asStateFlow()

    // ── Purchase in-flight ────────────────────────────────────────────────────

    private val _purchasing = MutableStateFlow(false)
    /**
     * True from startWaiting until a result arrives or cancelLoading runs.
     */
    val purchasing: StateFlow<Boolean> = _purchasing.asStateFlow()

    /**
     * Non-null exactly while a wait is active; startWaiting relies on this to ignore repeated
     * taps.
     */
    private var purchasingJob: Job? = null

    // ── Init ──────────────────────────────────────────────────────────────────

    init {
        // Runs in viewModelScope, so collecting the product details lasts until the view model is
        // cleared; the screen is tracked once per view model.
        viewModelScope.launch {
            tracker.trackScreen(RemoveAds.INSTANCE)
            billingClient.productDetails.collect(PurchaseStateCollector(viewModel = this@PurchaseViewModel))
        }
    }

    // ── Purchase callbacks ────────────────────────────────────────────────────

    internal fun onPurchaseResult(result: PurchaseResult) {
        // This usually runs inside purchasingJob's own collector; cancelling takes effect only at
        // its next suspension, so the rest of this method still runs, and setting it to null lets
        // the next tap start a new wait.
        purchasingJob?.cancel()
        purchasingJob = null
        // Only Success closes the screen; Pending and every Error leave it open.
        val shouldClose = result is PurchaseResult.Success
        // For example, an Error with reason NoPurchasesFound gives purchase_no_purchases, while a
        // reason not listed gives null, so no message is posted even though purchasing is still
        // cleared.
        val msgRes = when (result) {
            is PurchaseResult.Success ->
                if (result.restored) R.string.purchase_restored else R.string.purchase_success
            is PurchaseResult.Pending -> R.string.purchase_pending
            is PurchaseResult.Error   -> when (result.reason) {
                BillingError.ConnectionFailed  -> R.string.purchase_error_connection
                BillingError.AlreadyOwned      -> R.string.purchase_error_already_owned
                BillingError.ItemUnavailable   -> R.string.purchase_error_item_unavailable
                BillingError.ServiceUnavailable -> R.string.purchase_error_unavailable
                BillingError.Unknown           -> R.string.purchase_error_generic
                BillingError.NoPurchasesFound  -> R.string.purchase_no_purchases
                else                           -> null
            }
        }
        _purchasing.value = false
        msgRes?.let { _message.value = it }
        // closeScreen is written on every result, so a non-success after a success sets it back to
        // false.
        _state.value = _state.value.copy(closeScreen = shouldClose)
    }

    /**
     * A null argument keeps the current value: with price "4.99" and period null, the period stays
     * "per year" if nothing earlier replaced it.
     */
    internal fun onProductDetails(price: String?, period: String?) {
        _state.value = _state.value.copy(
            price = price ?: _state.value.price,
            period = period ?: _state.value.period,
        )
    }

    // ── Taps ──────────────────────────────────────────────────────────────────

    /** Waits for the store's answer to a purchase or a restore; onPurchaseResult ends the wait. */
    suspend fun awaitPurchaseResult() {
        // Collects purchase events until the flow ends or the job running this is cancelled.
        BillingLaunchJob(this, fetchProducts = true).run()
    }

    private fun startWaiting(): Boolean {
        // A second tap while an answer is awaited does nothing.
        if (purchasingJob != null) return false
        // The flag is raised before the job launches so progress shows at once; the job is stored
        // so onPurchaseResult and cancelLoading can end it.
        _purchasing.value = true
        purchasingJob = viewModelScope.launch { awaitPurchaseResult() }
        return true
    }

    /**
     * Starts the store's purchase flow for the first offer of the remove-ads subscription. Without
     * store details nothing is launched and the wait stays until cancelled.
     */
    fun onSubscribeTap(context: Context) {
        // A tap ignored here also skips the analytics event at the end.
        if (!startWaiting()) return
        val logger = Logs.loggerOf(billingClient)
        val details = billingClient.productDetails.value
        if (details == null) {
            // No launch happens here, yet the event below is still dispatched.
            Logs.logError(logger, "Start Purchase: Error, product details are null", true)
        } else {
            // Building the parameters, finding the activity and launching all sit inside
            // runCatching, so a missing offer token or an IllegalStateException from findActivity
            // is logged rather than thrown.
            runCatching {
                // Only the first offer is used; a null or empty offer list throws and ends up in
                // onFailure.
                val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    ?: throw RuntimeException("Invalid Offer Token")
                val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build()
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productParams))
                    .build()
                val responseCode = billingClient.billingClient
                    .launchBillingFlow(context.findActivity(), flowParams).responseCode
                // A non-OK response is only logged; the wait keeps going until a PurchaseResult
                // arrives or cancelLoading runs.
                if (responseCode != BillingResponseCode.OK) {
                    Logs.logError(logger, "Purchasing, startRemoveAdsPurchase response: $responseCode", true)
                } else {
                    Logs.logInfo(logger, "Starting Purchase", true)
                }
            }.onFailure {
                Logs.logError(logger, "Start Purchase: Error, $details, $it", true)
            }
        }
        // Dispatched for every tap that got past startWaiting, whether the launch succeeded,
        // failed or never happened.
        tracker.dispatchEvent(RemoveAds.INSTANCE)
    }

    /** Asks the store again for the held subscriptions; the answer arrives as a PurchaseResult. */
    fun onRestoreTap() {
        if (!startWaiting()) return
        // With a live connection the active subscriptions are queried, otherwise restorePurchases
        // is called; either way the answer comes back through the job that startWaiting launched.
        if (billingClient.isConnected) billingClient.queryActiveSubscriptions() else billingClient.restorePurchases()
    }

    fun onManageSubscriptionsTap() {
        resources.openPlayStoreSubscription(billingClient.removeAdsSku)
    }

    fun clearMessage() {
        // Called once a shown message has been consumed, so it is not shown again.
        _message.value = null
    }

    /** Dismissing the progress dialog stops waiting for the store's answer. */
    fun cancelLoading() {
        // closeScreen and any posted message are left unchanged.
        purchasingJob?.cancel()
        purchasingJob = null
        _purchasing.value = false
    }

}

/** The activity behind a composition's context (LocalContext may wrap it). */
private tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> throw IllegalStateException("No activity for $this")
}
