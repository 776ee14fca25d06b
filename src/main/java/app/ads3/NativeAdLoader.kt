/*
 * Requests one native ad for a view and suspends until the caller's job is cancelled. The
 * factory's stored nativeAd, set by the loaded listener, is destroyed before each new request,
 * which releases the ad left by a previous call. On cancellation the function only logs the
 * response info, so the current ad stays on the factory until the next call.
 */
package app.ads3

import adapters.AdLoaderListener
import ads2.AdEvent
import com.google.android.gms.ads.AdLoader
import com.selterex.app.ui.views.ad.AdMobNativeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.logDebug
import logging.logTag

suspend fun CoroutineScope.loadNativeAd(
    factory: BannerAdFactory,
    view: AdMobNativeView,
    callback: (AdEvent) -> Unit,
    label: String,
) {
    with(factory) {
        nativeAd?.destroy()
    }

    val adLoader = with(factory) {
        AdLoader.Builder(view.context, adConfig.prefs.admobNativeKey)
            .forNativeAd(
                NativeAdLoadedListener(
                    scope = this@loadNativeAd,
                    loader = factory,
                    callback = callback,
                    nativeView = view,
                ),
            )
            .withAdListener(AdLoaderListener(this@loadNativeAd, callback))
            .withNativeAdOptions(options)
            .build()
    }

    // The count of 1 asks the loader for a single native ad.
    adLoader.loadAds(factory.buildRequest(false), 1)

    // Suspends until the surrounding job is cancelled
    suspendCancellableCoroutine<Unit> { continuation ->
        continuation.invokeOnCancellation {
            with(factory) {
                logDebug(logTag(this@loadNativeAd), "$label invokeOnCancellation: ${nativeAd?.responseInfo}")
            }
        }
    }
}
