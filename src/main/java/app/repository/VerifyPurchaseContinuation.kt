package app.repository

import app.logging.logger
import app.logging.priority.LogPriority
import com.selterex.domain.model.app.App
import kotlinx.coroutines.withContext

/**
 * Verifies the purchase and returns whether it was verified. A failed request counts as not verified.
 */
suspend fun PurchaseInteractor.verifyPurchase(
  productId: String,
  purchaseToken: String,
  signature: String,
  app: App,
  orderId: String,
): Boolean = withContext(dispatcher) {
  // A failed request is logged and returns false, so the purchased state is left unchanged.
  val purchaseResponse = repository.verifyPurchase(productId, purchaseToken, signature, app, orderId)
    .getOrElse {
      logger().log(LogPriority.ERROR, "PurchaseRepository, verifyPurchase error", it)
      return@withContext false
    }

  // Only a verified response sets the purchased state; an unverified one returns false without
  // resetting it.
  if (purchaseResponse.verified) {
    state.setPurchased(true)
    loading.setAdsRemoved(true)
  }
  purchaseResponse.verified
}
