/*
 * Handles a loaded native ad. While the scope is active, it stores the ad on the factory, reports
 * the load, binds the ad to the view and hooks up price reporting. Otherwise it destroys the ad at
 * once.
 */
package app.ads3

import ads2.AdEvent
import ads2.AdLoadedEvent
import com.google.android.gms.ads.nativead.NativeAd
import com.selterex.app.ui.views.ad.AdMobNativeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun NativeAdLoadedListener(
    scope: CoroutineScope,
    loader: BannerAdFactory,
    callback: (AdEvent) -> Unit,
    nativeView: AdMobNativeView,
): NativeAd.OnNativeAdLoadedListener = NativeAd.OnNativeAdLoadedListener { ad ->
    if (scope.isActive) {
        with(loader) {
            // Storing the ad on the factory lets the next loadNativeAd call destroy it.
            nativeAd = ad
        }
        callback(AdLoadedEvent)
        nativeView.bindNativeAd(ad)
        ad.setOnPaidEventListener(loader.paidEventListener(PaidEventCallback(1, callback)))
    } else {
        // A load that finishes after cancellation is released here, so it is never shown.
        ad.destroy()
    }
}
