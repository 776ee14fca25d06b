/*
 * Wraps a MobileFuse interstitial whose show can be requested before loading: show records the
 * request and shows at once only in state 2, otherwise onAdLoaded shows it.
 */
package adapters

import ads.NimbusAd
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.internal.mute.MutableAd

internal class MobileFuseInterstitialAdapter(
    nimbusAd: NimbusAd,
    val interstitialAd: MobileFuseInterstitialAd
) : BaseMobileFuseAdapter(nimbusAd), MobileFuseInterstitialAd.Listener {

    init { showRequested = false }

    override fun getAd(): MutableAd = interstitialAd

    override fun onAdLoaded() {
        dispatchEvent(AdEvent.LOADED)
        if (showRequested) interstitialAd.showAd()
    }

    override fun destroy() {
        // 5: already destroyed
        if (state != 5) dispatchEvent(AdEvent.DESTROYED)
    }

    override fun show() {
        showRequested = true
        // 2: loaded and waiting to be shown
        if (state == 2) interstitialAd.showAd()
    }
}
