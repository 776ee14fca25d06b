package app.ads3

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.selterex.domain.model.ads.AdSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The APS bid of [request] for [slot] (BidPriceTable.loadBid): its response, or null when no bid came. */
internal class AmazonBidTask(
    private val request: DTBAdRequest,
    private val slot: AdSlot,
) : suspend (CoroutineScope) -> DTBAdResponse? {
    override suspend fun invoke(scope: CoroutineScope): DTBAdResponse? = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { request.stop() }
        request.loadAd(object : DTBAdCallback {
            override fun onSuccess(response: DTBAdResponse) {
                if (continuation.isActive) continuation.resume(response)
            }

            override fun onFailure(error: AdError) {
                app.superfan.SuperfanHelpers.logDebug(app.superfan.SuperfanHelpers.loggerFor(this@AmazonBidTask), "$slot: no bid, ${error.message}")
                if (continuation.isActive) continuation.resume(null)
            }
        })
    }
}
