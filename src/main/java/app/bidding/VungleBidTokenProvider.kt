/*
 * Fetches a Vungle bidding token by suspending until the token callback resumes, then wraps a
 * non-null token in a BidTokenResult. The same singleton is also the Vungle initialization
 * listener, where it only logs success or failure, and its bid-listener callbacks have empty
 * bodies.
 */
package app.bidding

import android.app.Application
import app.bidding.token.BidTokenListener
import app.bidding.token.BidTokenResult
import app.core.AdLogger
import app.core.AppContext
import app.config.AdConfig
import app.bidding.model.TokenMetadata
import com.valtator.NimbusError
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import kotlinx.coroutines.suspendCancellableCoroutine

object VungleBidTokenProvider : BidTokenListener, InitializationListener {

    override suspend fun fetchBiddingToken(request: BidRequest): BidTokenResult? {
        val appId = AdConfig.appId
        val app: Application = AppContext.getApplication()
        val token = suspendCancellableCoroutine<String?> { continuation ->
            VungleAds.getBiddingToken(app, VungleTokenCallback(continuation))
        }
        // A null token gives null rather than a result holding an empty token, so callers must
        // read null as no token available.
        return token?.let {
            BidTokenResult(
                tokenMetadata = TokenMetadata(bidToken = it)
            )
        }
    }

    override fun onSuccess() {
        AdLogger.log("Vungle successfully initialized")
    }

    override fun onError(vungleError: VungleError) {
        AdLogger.log("Error initializing Vungle: ${vungleError.localizedMessage}")
    }

    override fun onNimbusError(e: NimbusError) {
    }

    override fun onNimbusResponse(nimbusResponse: NimbusBid) {
    }

    override fun onAdLoaded(request: BidRequest) {
    }
}
