package app.bidding

import logging.AdLogger
import com.valtator.NimbusError
import com.vungle.ads.BidTokenCallback
import kotlinx.coroutines.CancellableContinuation

class BidTokenListener(
  private val continuation: CancellableContinuation<String?>,
) : BidTokenCallback {
  override fun onBidTokenCollected(bidToken: String) {
    // Resumes only while the continuation is active; otherwise the collected token is dropped without
    // resuming.
    if (continuation.isActive) {
      continuation.resumeWith(Result.success(bidToken))
    }
  }

  /**
   * Errors are logged first, then resumed as NimbusError, again only while it is active.
   */
  override fun onBidTokenError(errorMessage: String) {
    AdLogger.log("VungleAds.getBiddingToken() returned error $errorMessage")
    if (continuation.isActive) {
      continuation.resumeWith(Result.failure(NimbusError(3, errorMessage, null)))
    }
  }
}
