/*
 * Bridges Facebook full-screen ad callbacks to the AdController event flow, for both interstitial
 * and rewarded video. show may come before the ad loads: it only records the request, and
 * onAdLoaded performs the deferred show. Clicks and impressions are both queued on the NimbusAd
 * and then dispatched; errors and dismissal both end in destroy.
 */
package adapters

import ads.NimbusAd
import com.valtator.NimbusError
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.FullScreenAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAdListener
import events.enqueueRequest

internal class FacebookInterstitialAdapter(
    val nimbusAd: NimbusAd,
    val fullScreenAd: FullScreenAd
) : AdController(), InterstitialAdListener, RewardedVideoAdListener {

    init { showRequested = false }

    override fun destroy() {
        // 5: already destroyed
        if (state == 5) return
        dispatchEvent(AdEvent.DESTROYED)
        fullScreenAd.destroy()
    }

    override fun show() {
        showRequested = true
        // 2: loaded and waiting to be shown
        if (state == 2) fullScreenAd.show()
    }

    override fun onAdClicked(ad: Ad) {
        nimbusAd.enqueueRequest(AdEvent.CLICKED)
        dispatchEvent(AdEvent.CLICKED)
    }

    override fun onAdLoaded(ad: Ad) {
        dispatchEvent(AdEvent.LOADED)
        // Honors a show call that was made while the ad was still loading.
        if (showRequested) fullScreenAd.show()
    }

    override fun onError(ad: Ad, adError: AdError) {
        reportError(NimbusError(5, "${adError.errorCode} - ${adError.errorMessage}", null))
        // Reports first, so the error goes out before the DESTROYED event.
        destroy()
    }

    override fun onInterstitialDismissed(ad: Ad) = destroy()
    override fun onInterstitialDisplayed(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {
        nimbusAd.enqueueRequest(AdEvent.IMPRESSION)
        dispatchEvent(AdEvent.IMPRESSION)
    }

    override fun onRewardedVideoCompleted() = dispatchEvent(AdEvent.COMPLETED)
}
