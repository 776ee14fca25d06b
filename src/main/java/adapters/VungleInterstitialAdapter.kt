/*
 * Wraps a Vungle interstitial that registers itself as listener and starts loading the markup
 * during construction. A show request made before load is deferred until the load callback.
 * Playing needs a current activity, otherwise nothing is played. A reward sets COMPLETED.
 */
package adapters

import com.vungle.ads.h_2
import com.vungle.ads.z_2
import com.vungle.ads.j
import core.NimbusAd
import util.ActivityHolder

internal class VungleInterstitialAdapter(
    ad: NimbusAd,
    ad2: j,
    markup: String,
) : ViewBackedAdapterAd(ad), z_2 {

    /**
     * This runs before the initializer below starts loading, because init blocks and property
     * initializers run in declaration order.
     */
    init { showRequested = false }
    private val interstitialAd = ad2.apply {
        setAdListener(this@VungleInterstitialAdapter)
        load(markup)
    }

    override fun destroy() {
        if (state != AdEvent.DESTROYED) {
            setState(AdEvent.DESTROYED)
            interstitialAd.setAdListener(null)
        }
    }

    override fun show() {
        showRequested = true
        if (state == AdEvent.LOADED)    {
            ActivityHolder.current.get()?.let { interstitialAd.play(it) }
        }
    }

    override fun onAdLoaded(baseAd: h_2) {
        super.onAdLoaded(baseAd)

        if (showRequested) {
            ActivityHolder.current.get()?.let { interstitialAd.play(it) }
        }
    }

    override fun onAdRewarded(baseAd: h_2) {
        setState(AdEvent.COMPLETED)
    }
}
