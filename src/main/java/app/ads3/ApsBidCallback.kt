package app.ads3

import app.superfan.logDebug
import app.superfan.logMessage
import app.superfan.logger
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.selterex.domain.model.ads.AdSlot
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resumes the waiting bid request with the APS bid response,
 * or with null when the bid fails.
 */
class ApsBidCallback(
    private val slot: AdSlot,
    private val continuation: CancellableContinuation<DTBAdResponse?>
) : DTBAdCallback {
    override fun onFailure(error: AdError) {
        logMessage(6, "${slot}: apsBidResponse onFailure: ${error.code}, ${error.message}", null, logger)

        // A failed bid resumes with null instead of an exception, so the caller treats it as "no
        // bid".
        continuation.resume(null)
    }

    override fun onSuccess(response: DTBAdResponse) {
        logDebug(logger, "${slot}: apsBidResponse onSuccess")

        // Only one of the two callbacks may fire per request. Resuming the same continuation twice
        // throws.
        continuation.resume(response)
    }
}

/** Asks APS for a bid on [request]; null when the bid fails. */
suspend fun fetchBids(request: DTBAdRequest, slot: AdSlot): DTBAdResponse? =
    suspendCancellableCoroutine { continuation -> request.loadAd(ApsBidCallback(slot, continuation)) }
