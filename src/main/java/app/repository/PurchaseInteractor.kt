/*
 * Groups the update repository with the two stores a purchase toggles; loadPurchases clears both
 * flags, and the verifyPurchase extension sets them only after a verified response.
 */
package app.repository

import app.analytics2.AnalyticsDispatcher
import app.scores.FavoritesRepository
import app.data.schedule.AppUpdateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PurchaseInteractor(
  val repository: AppUpdateRepository,
  val state: FavoritesRepository,
  val loading: AnalyticsDispatcher,
) {
  /**
   * verifyPurchase switches to this dispatcher.
   */
  val dispatcher: CoroutineDispatcher = Dispatchers.IO

  suspend fun loadPurchases() {
    state.setPurchased(false)
    loading.setAdsRemoved(false)
  }
}
