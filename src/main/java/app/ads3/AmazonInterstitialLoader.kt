/*
 * Runs one APS interstitial request as a suspending call. It bids on the regular and video
 * interstitial slots, then fetches the ad with that bid info and reports events through callback.
 * After the fetch starts, the call never resumes normally. It ends only through cancellation,
 * which runs a CancellableInterstitialHandler built with scope.
 */
package app.ads3

import ads2.AdEvent
import ads2.AdRequestedEvent
import ads2.FailedAdEvent
import android.app.Activity
import app.common.AdInterstitialListener
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.selterex.domain.model.ads.AdSlot
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class AmazonInterstitialLoader(
    private val bidder: AmazonBidder,
    private val callback: (AdEvent) -> Unit,
    private val activity: Activity
) {
    suspend fun load(scope: CoroutineScope) {
        val request = DTBAdRequest(bidder.networkInfo)

        val adConfig = bidder.adConfig
        val regularSlot = adConfig.prefs.amazonInterstitialKey
        val altSlot = adConfig.prefs.amazonInterstitialVideoKey

        // These are the same two sizes AmazonBidder.getSizes returns for Interstitial.
        val sizes = arrayOf(
            DTBAdSize.DTBInterstitialAdSize(regularSlot),
            DTBAdSize.DTBInterstitialAdSize(altSlot)
        )

        request.setSizes(*sizes)
        val bidResponse = fetchBids(request, AdSlot.AmazonInterstitial)
        // If the scope was cancelled while the bid was pending, return without sending any event.
        if (!scope.isActive) return

        // A failed bid is reported as FailedAdEvent with an empty message, and no ad is fetched.
        if (bidResponse == null) {
            callback(FailedAdEvent(""))
            return
        }

        // Stays suspended until the scope is cancelled
        suspendCancellableCoroutine<Unit> { continuation ->
            val interstitialRef = Ref.ObjectRef<DTBAdInterstitial>()
            val dtbInterstitialAdListener = AdInterstitialListener(
                interstitialRef,
                callback
            )

            val interstitialAd = DTBAdInterstitial(activity, dtbInterstitialAdListener)
            interstitialAd.fetchAd(SDKUtilities.getBidInfo(bidResponse))

            interstitialRef.element = interstitialAd
            // Sent once the fetch has started, not when the ad has loaded; later events come from
            // the listener.
            callback(AdRequestedEvent)

            continuation.invokeOnCancellation(CancellableInterstitialHandler(scope))
        }
    }
}
