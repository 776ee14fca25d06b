package ads2

import android.app.Activity
import app.ads3.BannerAdFactory
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selterex.domain.model.ads.AdSlot

/**
 * Loads the Nimbus interstitial slot through AdMob, with the AdMob unit that slot runs with and the
 * banner factory's request (favourite-team keywords) and paid-event conversion. Shows the ad as
 * soon as it loads; every step is reported to [listener] under the Nimbus interstitial slot.
 */
fun loadBannerInterstitial(
    listener: (AdEvent, AdSlot) -> Unit,
    event: AdHost,
    bannerFactory: BannerAdFactory,
) {
    val slot = AdSlot.NimbusInterstitial
    // The host is the main activity.
    val activity = event as Activity
    listener(AdRequestedEvent, slot)
    InterstitialAd.load(
        activity,
        bannerFactory.adConfig.prefs.admobNimbusInterstitialKey,
        bannerFactory.buildRequest(false),
        object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                listener(FailedAdEvent(loadAdError.toString()), slot)
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                listener(AdLoadedEvent, slot)
                interstitialAd.setOnPaidEventListener(
                    bannerFactory.paidEventListener { cents, currency -> listener(PriceAdEvent(cents, currency), slot) },
                )
                interstitialAd.show(activity)
            }
        },
    )
}
