package com.valtator.request

import com.valtator.internal.c_2
import com.valtator.internal.e_2
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenProvider
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenRequest
import com.mobilefuse.sdk.internal.bidding.Partner
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import openrtb.Ext
import openrtb.ExtData

/** Class that contains MobileFuse's logic to retrieve the demand data for inclusion in a [NimbusRequest]. */
class MobileFuseDemandProvider {
    /**
     * Retrieves MobileFuse's bidder token data, waiting at most 200 ms, and adds it to the request.
     * A failure to retrieve it is only logged.
     */
    fun modifyRequest(request: NimbusRequest) {
        // Blocks the calling thread until the token arrives or the timeout ends, so the caller
        // waits at most about 200 ms.
        runBlocking {
            runCatching {
                // A timeout throws inside runCatching, so it becomes a logged failure instead of
                // reaching the caller.
                withTimeout(200) {
                    suspendCancellableCoroutine { continuation ->
                        MobileFuseBiddingTokenProvider.getTokenData(
                            MobileFuseBiddingTokenRequest.forPartner(Partner.NIMBUS),
                            e_2.a(),
                            j_2(continuation),
                        )
                    }
                } as Map<*, *>
            }.also { result ->
                result.onSuccess { data ->
                    request.a.e = request.a.e ?: Ext()
                    // Missing ext levels are created and existing ones kept, but any previous map
                    // is replaced.
                    request.a.e!!.data = request.a.e!!.data ?: ExtData()
                    request.a.e!!.data!!.map = data
                }
                result.onFailure {
                    c_2.a("Error retrieving MobileFuse bidder token")
                }
            }
        }
    }
}
