package app.purchase

import androidx.lifecycle.ViewModel
import app.billing.BillingManager
import app.events.AppInfo
import app.scores.AppViewModel
import app.scores.FavoritesRepository
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.StateFlow

/**
 * The remove-ads purchase state for screens (graph id 17). Nothing in the checkout reads a member
 * of it yet; it exposes the store's held purchases (null until the store answered).
 */
class PurchaseStateViewModel(
    private val configuration: FavoritesRepository,
    private val appInfo: AppInfo,
    private val appConfig: AppViewModel,
    private val billingManager: BillingManager,
) : ViewModel() {
    val purchases: StateFlow<List<Purchase>?> = billingManager.purchasesState
}
