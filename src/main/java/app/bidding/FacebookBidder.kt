/*
 * Adds a Facebook Audience Network entry only when placementId is set. It returns the placement as
 * bid metadata and appId in the query. Its other callbacks do nothing.
 */
package app.bidding

import com.valtator.NimbusError
import interceptor.BidTokenListener
import interceptor.BidderResult
import openrtb.BidMetadata
import openrtb.BidQuery
import platform.AdLogger

object FacebookBidder: BidTokenListener {
    /**
     * This must be assigned before requestData runs with a non-null placementId, because reading
     * an unset lateinit throws.
     */
    lateinit var appId: String

    @JvmField
    var placementId: String? = null

    override fun onError(e: NimbusError) = Unit

    override fun onAdResponse(nimbusResponse: NimbusBid) = Unit

    override suspend fun requestData(request: BidRequest): BidderResult? {
        // A local copy lets the null check smart-cast the mutable field.
        val placementId = placementId
        return if (placementId != null) {
            AdLogger.log("Including Facebook Audience Network")
            BidderResult(BidMetadata(facebook = placementId), BidQuery(position = "", facebookAppId = appId))
        } else null
    }

    override fun onRequest(request: BidRequest) = Unit
}
