package ads2

import android.app.Activity
import app.ads3.BannerAdFactory
import app.ads3.InterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.selterex.domain.model.ads.AdSlot
import kotlinx.coroutines.CoroutineScope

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
fun CoroutineScope.loadAdMobInterstitial(
    adRequest: AdMobRequest,
    listener: (AdEvent, AdSlot) -> Unit,
    event: AdHost,
    factory: BannerAdFactory,
) {
    val slot = AdSlot.AdMobInterstitial
    // The host is the main activity.
    val activity = event as Activity
    listener(AdRequestedEvent, slot)
    InterstitialAd.load(activity, adRequest.adUnitId, adRequest.request, InterstitialLoadCallback({ listener(it, slot) }, factory, activity, this))
}
