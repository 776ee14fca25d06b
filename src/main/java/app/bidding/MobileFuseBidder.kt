/*
 * Fetches a MobileFuse bidding token by suspending until TokenCallback delivers the SDK's token
 * data, then wraps that map as MobileFuse bid metadata. Any failure is logged and becomes a null
 * result, so the caller sees no contribution instead of an exception.
 */
package app.bidding

import com.valtator.NimbusError
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenProvider
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenRequest
import com.mobilefuse.sdk.internal.bidding.Partner
import interceptor.BidTokenListener
import interceptor.BidderResult
import kotlinx.coroutines.suspendCancellableCoroutine
import openrtb.BidMetadata
import platform.AdLogger
import platform.AppContext

object MobileFuseBidder: BidTokenListener {

    override fun onError(e: NimbusError) = Unit

    override fun onAdResponse(nimbusResponse: NimbusBid) = Unit

    override suspend fun requestData(request: BidRequest): BidderResult? {
        // Skipped when the request names Google as the partner
        if (request.config.source?.values?.get("omidpn") != "Google") {
            return try {
                // TokenCallback resumes with the map from onDataGenerated. It throws a NimbusError
                // from onDataGenerationFailed, and the catch below handles that.
                suspendCancellableCoroutine<Map<String, String>?> { continuation ->
                    val tokenRequest = MobileFuseBiddingTokenRequest.forPartner(Partner.NIMBUS)
                    MobileFuseBiddingTokenProvider.getTokenData(tokenRequest, AppContext.application(), TokenCallback(continuation))
                }.let { BidderResult(metadata = BidMetadata(mobileFuse = it)) }
            } catch (t: Throwable) {
                AdLogger.log("Error retrieving MobileFuse bidder token")
                null
            }
        } else return null
    }

    override fun onRequest(request: BidRequest) = Unit
}
