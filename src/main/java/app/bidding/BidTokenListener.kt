package app.bidding

import Rb.k_2
import logging.AdLogger
import com.valtator.NimbusError
import com.vungle.ads.BidTokenCallback

class BidTokenListener(
  private val continuation: k_2<String?>,
) : BidTokenCallback {
  override fun onBidTokenCollected(bidToken: String) {
    // Resumes only when w() returns true; otherwise the collected token is dropped without
    // resuming.
    if (continuation.w()) {
      continuation.resumeWith(Result.success(bidToken))
    }
  }

  /**
   * Errors are logged first, then resumed as NimbusError, again only when w() is true.
   */
  override fun onBidTokenError(errorMessage: String) {
    AdLogger.log("VungleAds.getBiddingToken() returned error $errorMessage")
    if (continuation.w()) {
      continuation.resumeWith(Result.failure(NimbusError(3, errorMessage, null)))
    }
  }
}
