/*
 * Wraps a banner AdView as a controller and turns its SDK callbacks into framework events, also
 * enqueueing a request for clicks and impressions.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import com.valtator.NimbusError
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView
import ads.NimbusAd
import app.ui.support.UiUtils

class FacebookBannerListener(val nimbusAd: NimbusAd, val adView: AdView) : AdController(), AdListener {
    override fun getView(): View = adView

    override fun destroy() {
        // Skips the teardown once the state is DESTROYED.
        if (state != AdState.DESTROYED) {
            dispatchEvent(AdEvent.DESTROYED)
            adView.run { destroy(); (parent as? ViewGroup)?.removeView(this) }
        }
    }

    override fun onAdLoaded(ad: Ad) = dispatchEvent(AdEvent.LOADED)

    override fun onAdClicked(ad: Ad) {
        UiUtils.enqueueRequest(nimbusAd, AdEvent.CLICKED)
        dispatchEvent(AdEvent.CLICKED)
    }

    override fun onLoggingImpression(ad: Ad) {
        UiUtils.enqueueRequest(nimbusAd, AdEvent.IMPRESSION)
        dispatchEvent(AdEvent.IMPRESSION)
    }

    override fun onError(ad: Ad, adError: AdError) {
        // Load errors are reported with code 5 and the SDK's own code and message, then the view
        // is torn down.
        dispatchError(NimbusError(5, "${adError.errorCode} - ${adError.errorMessage}", null))
        destroy()
    }
}
