package ads2

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selterex.domain.model.ads.AdSlot

/**
 * One AdMob interstitial request: the ad unit (the Nimbus-mediated unit when the configuration
 * asks AdMob to run with Nimbus) and the request itself.
 */
class AdMobRequest(config: AdWaterfallConfig, includeAdMobWithNimbus: Boolean) {
    val adUnitId: String =
        if (includeAdMobWithNimbus) config.prefs.admobNimbusInterstitialKey else config.prefs.admobInterstitialKey
    val request: AdRequest = AdRequest.Builder().build()
}

/**
 * Loads an AdMob interstitial on the host activity and shows it as soon as it loads. Every step is
 * reported to [listener] under the AdMob interstitial slot; paid values come as cents.
 */
fun loadAdMobInterstitial(
    adRequest: AdMobRequest,
    listener: (AdEvent, AdSlot) -> Unit,
    event: AdHost,
) {
    val slot = AdSlot.AdMobInterstitial
    // The host is the main activity.
    val activity = event as Activity
    listener(AdRequestedEvent, slot)
    InterstitialAd.load(activity, adRequest.adUnitId, adRequest.request, object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            listener(FailedAdEvent(loadAdError.toString()), slot)
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            listener(AdLoadedEvent, slot)
            interstitialAd.setOnPaidEventListener { value ->
                listener(PriceAdEvent(value.valueMicros / 10_000f, value.currencyCode), slot)
            }
            interstitialAd.show(activity)
        }
    })
}
