package app.common

import ads2.AdEvent
import ads2.AdLoadedEvent
import ads2.FailedAdEvent
import android.view.View
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdInterstitialListener
import kotlin.jvm.internal.Ref

/**
 * Reports an APS interstitial's fetch to [callback] and shows the ad, reached through [interstitialRef],
 * once it has loaded.
 */
class AdInterstitialListener(
    private val interstitialRef: Ref.ObjectRef<DTBAdInterstitial>,
    private val callback: (AdEvent) -> Unit,
) : DTBAdInterstitialListener {
    override fun onAdLoaded(view: View?) {
        callback(AdLoadedEvent)
        interstitialRef.element?.show()
    }

    override fun onAdFailed(view: View?) {
        callback(FailedAdEvent(""))
    }
}
