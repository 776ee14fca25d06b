/*
 * Adapts Facebook native ad callbacks for an ad rendered through a NativeAdHolder. A loaded ad
 * only counts once the holder's validator accepts it; otherwise, or on an SDK error, an error is
 * reported and the adapter destroys itself. Destroying detaches the holder's view from its parent
 * and drops the reference, so getView then returns null.
 */
package adapters

import ads.NimbusAd
import android.view.ViewGroup
import com.valtator.NimbusError
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import events.enqueueRequest

internal class FacebookNativeAdapter(
    val nimbusAd: NimbusAd,
    val nativeAdView: NativeAdHolder
) : AdController(), NativeAdListener {

    override fun getView() = nativeAdView.view

    override fun onAdClicked(ad: Ad) {
        nimbusAd.enqueueRequest(AdEvent.CLICKED)
        dispatchEvent(AdEvent.CLICKED)
    }

    override fun onAdLoaded(ad: Ad) {
        if (nativeAdView.validator(nativeAdView, ad)) dispatchEvent(AdEvent.LOADED)
        else {
            reportError(NimbusError(4, AdError.INTERNAL_ERROR.errorMessage, null))
            destroy()
        }
    }

    override fun onError(ad: Ad, adError: AdError) {
        reportError(NimbusError(5, "${adError.errorCode} - ${adError.errorMessage}", null))
        destroy()
    }

    override fun onLoggingImpression(ad: Ad) {
        nimbusAd.enqueueRequest(AdEvent.IMPRESSION)
        dispatchEvent(AdEvent.IMPRESSION)
    }

    override fun onMediaDownloaded(ad: Ad) {}

    override fun destroy() {
        // 5: already destroyed
        if (state == 5) return
        (nativeAdView.view?.parent as? ViewGroup)?.removeView(nativeAdView.view)
        nativeAdView.view = null
        dispatchEvent(AdEvent.DESTROYED)
    }
}
