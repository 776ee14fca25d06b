package app.billing3

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.billing2.formatPrice
import app.billing2.periodLabel
import app.events.AppInfo
import app.events.RemoveAds
import app.scores.AppStrings
import app.scores.BuildAppInfo
import app.theme.AppColors
import com.selterex.app.billing.BillingError
import app.billing.BillingManager
import com.selterex.app.billing.PurchaseResult
import com.selterex.domain.model.app.isWomenOnly
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * appInfo must be a BuildAppInfo: the initial state casts it and throws ClassCastException
 * otherwise.
 */
class PurchaseViewModel(
    internal val billingClient: BillingManager,
    private val tracker: AnalyticsDispatcher,
    private val resources: AppStrings,
    appInfo: AppInfo,
) : ViewModel() {

    // ── State ─────────────────────────────────────────────────────────────────

    private val _state = MutableStateFlow(
        RemoveAdsState(
            price    = billingClient.purchasesState.value?.formatPrice() ?: "",
            period   = billingClient.purchasesState.value?.periodLabel() ?: "per year",
            bg       = if ((appInfo as BuildAppInfo).app.isWomenOnly()) Color(0xFF6C48CB) else AppColors.DefaultBackground,
            close    = false,
        )
    )
    /**
     * Price stays blank and period reads "per year" when purchasesState has no value at
     * construction.
     */
    val state: StateFlow<RemoveAdsState> = _state.asStateFlow()

    // ── Message events ────────────────────────────────────────────────────────

    private val _message = MutableStateFlow<Int?>(null)
    /**
     * Holds a string resource id. StateFlow drops a value equal to the current one, so the same id
     * posted twice emits once.
     */
    val message: StateFlow<Int?> = _message.asStateFlow()

    // ── Purchase in-flight ────────────────────────────────────────────────────

    private val _purchasing = MutableStateFlow(false)
    val purchasing: StateFlow<Boolean> = _purchasing.asStateFlow()

    private var purchasingJob: Job? = null

    // ── Init ──────────────────────────────────────────────────────────────────

    init {
        // The screen is tracked before collect, which suspends this coroutine for as long as
        // collection lasts.
        viewModelScope.launch {
            tracker.trackScreen(RemoveAds)
            billingClient.purchasesState.collect(PurchaseStateCollector(viewModel = this@PurchaseViewModel))
        }
    }

    // ── Purchase callbacks ────────────────────────────────────────────────────

    internal fun onPurchaseResult(result: PurchaseResult) {
        purchasingJob?.cancel()
        purchasingJob = null
        // Only Success closes the screen; pending and error results leave it open.
        val shouldClose = result is PurchaseResult.Success
        // Error reasons outside this list map to null, so no message is posted for them.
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
        // Cleared on every result, including unmapped errors.
        _purchasing.value = false
        msgRes?.let { _message.value = it }
        _state.value = _state.value.copy(close = shouldClose)
    }

}
