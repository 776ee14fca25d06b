/*
 * Shows a banner AdView in a container and keeps it alive for as long as the calling coroutine
 * runs. It clears the container, gets a size from the factory and wires an AdViewListener bound to
 * this scope plus a paid-event handler. It then starts the request, reports AdRequestedEvent and
 * attaches the view. The function never returns normally: cancelling its job destroys the view, so
 * the job's lifetime decides the ad's lifetime.
 */
package app.ads3

import adconfig.AdContentConfig
import ads2.AdEvent
import ads2.AdRequestedEvent
import ads2.NativeAdContentConfig
import android.view.ViewGroup
import androidx.compose.ui.unit.Density
import com.google.android.gms.ads.AdView
import com.selterex.domain.model.ads.AdSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.logDebug
import logging.logTag

suspend fun CoroutineScope.loadAdView(
    container: ViewGroup,
    factory: BannerAdFactory,
    slot: AdSlot,
    config: AdContentConfig,
    fallbackHeight: Int,
    onEvent: (AdEvent) -> Unit,
    density: Density,
    label: String,
) {
    // Clearing first means repeated calls leave at most one ad view in the container.
    container.removeAllViews()

    val adSize = with(factory) {
        getAdSize(
            slot.type,
            config is NativeAdContentConfig,
            container.context,
            fallbackHeight,
        )
    }

    val context = container.context
    val adView = AdView(context)

    with(adView) {
        setAdSize(adSize)
        // The ad unit id is chosen per slot from the stored prefs.
        adUnitId = factory.adConfig.prefs.keyFor(slot)
        adListener = AdViewListener(
            scope = this@loadAdView,
            onEvent = onEvent,
            config = config,
            adView = this,
            adSize = adSize,
            slot = slot,
            density = density,
            label = label,
        )
        // Kind 0 selects the first branch of PaidEventCallback, so paid events arrive as
        // PriceAdEvent.
        setOnPaidEventListener(factory.paidEventListener(PaidEventCallback(0, onEvent)))
    }

    // Only the AdMobExpandableBanner slot passes true to buildRequest.
    val request = factory.buildRequest(slot == AdSlot.AdMobExpandableBanner)
    adView.loadAd(request)
    onEvent(AdRequestedEvent)

    container.addView(adView)

    // Suspends until the surrounding job is cancelled, then releases the ad view
    suspendCancellableCoroutine<Unit> { continuation ->
        continuation.invokeOnCancellation {
            logDebug(logTag(this@loadAdView), "$label invokeOnCancellation: ${adView.responseInfo}")
            // Destroying here ties the ad's release to cancellation of this coroutine.
            adView.destroy()
        }
    }
}
