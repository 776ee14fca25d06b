/*
 * Builds an interstitial load callback that reports a failure or a load to the handler. On success
 * it installs full-screen and paid-event callbacks and shows the ad over the given activity at
 * once. Unlike the load events, price reports are dropped once the scope is no longer active.
 */
package app.ads3

import ads2.AdActionHandler
import ads2.AdLoadedEvent
import ads2.FailedAdEvent
import ads2.PriceAdEvent
import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun InterstitialLoadCallback(
    callback: AdActionHandler,
    factory: BannerAdFactory,
    activity: Activity,
    scope: CoroutineScope,
): InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback(FailedAdEvent(loadAdError.toString()))
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        callback(AdLoadedEvent)
        // The callbacks are attached before show so that events raised while the ad is displayed
        // reach the handler.
        interstitialAd.fullScreenContentCallback = FullScreenContentCallback(scope, callback)

        interstitialAd.setOnPaidEventListener(
            factory.paidEventListener { value: Float, currencyCode: String ->
                if (scope.isActive) {
                    callback(PriceAdEvent(value, currencyCode))
                }
            },
        )

        // Showing happens inside the load callback, so the ad appears as soon as it arrives.
        interstitialAd.show(activity)
    }
}
