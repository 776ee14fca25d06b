/*
 * Loads one ad into a container for a given slot. It reports Loading, builds bid sizes from the
 * slot type, applies the bid result to a request, then suspends until the ad listener resumes with
 * success or failure. On success it reports the height, stores the controller on the adapter,
 * reports Loaded, attaches an event listener and logs bid details. On failure it logs the error
 * and reports AdFailure.
 */
package com.selterex.app.ads.adapter

import android.view.ViewGroup
import androidx.navigation.s_2
import com.valtator.d_2
import com.valtator.render.b_2
import com.valtator.request.n_2
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.android.billingclient.api.x_2
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.AdFailure
import com.selterex.app.compose.screen.team.adLogger
import com.selterex.app.compose.screen.team.logAt
import com.selterex.app.compose.screen.team.logInfo
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.height
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.loadAd(
    onAdEvent: (AdEvent) -> Unit,
    adSlot: AdSlot,
    weakContainer: WeakReference<ViewGroup>,
    adapter: NimbusAdapter,
    label: String,
    debugText: String,
    onAdHeight: (Int) -> Unit,
    onVideoAd: () -> Unit,
) {
    // Loading is sent before any work, so callers see it even when the function later returns
    // early.
    onAdEvent(AdEvent.Loading)
    val amazonRequest = DTBAdRequest()
    val config = adapter.config
    // Amazon bid sizes for the slot type
    val sizes = when (adSlot.type) {
        // Rectangle gives a single 300x250 size, while Interstitial gives two sizes from two
        // configured slot ids.
        AdType.Rectangle -> arrayOf(DTBAdSize(300, 250, config.rectangleSlotId))
        AdType.Leaderboard -> arrayOf(DTBAdSize(728, 90, config.leaderboardSlotId))
        AdType.Interstitial -> arrayOf(
            DTBAdSize.DTBInterstitialAdSize(config.interstitialSlotId),
            DTBAdSize.DTBInterstitialAdSize(config.interstitialSlotId2),
        )
        else -> if (config.useLeaderboard) {
            arrayOf(DTBAdSize(728, 90, config.leaderboardSlotId))
        } else {
            arrayOf(DTBAdSize(320, 50, config.bannerSlotId))
        }
    }

    amazonRequest.setSizes(*sizes)
    val amazonResult = x_2.e0(amazonRequest, adSlot)
    // The container is read only after the bid call. If it has been collected, the function
    // returns with no Loaded or failure event after Loading.
    val container = weakContainer.get() ?: return

    val apsRequest = adapter.buildNimbusRequest(container.context, adapter.config, adSlot.type, label)
    // Which call fills apsRequest depends on whether a bid result came back.
    if (amazonResult == null) {
        s_2.b(apsRequest, amazonRequest)
    } else {
        s_2.c(apsRequest, amazonResult)
    }

    val adManager = d_2()
    val nimbusRequest = adapter.buildNimbusRequest(container.context, adapter.config, adSlot.type, label)
    // Waits until the Nimbus ad is shown or fails; cancelling the wait destroys the controller.
    val result = suspendCancellableCoroutine<NimbusResult> { continuation ->
        val nimbusResponse = Ref.ObjectRef<n_2>()
        // Ref holders let the listener store the controller and response, and let the cancellation
        // handler read the controller later.
        val adController = Ref.ObjectRef<b_2>()
        adManager.a(
            nimbusRequest,
            container,
            NimbusAdListener(continuation, adSlot, debugText, adController, nimbusResponse),
        )
        // If cancellation comes before the listener has set a controller, the element is still
        // null and nothing is destroyed.
        continuation.invokeOnCancellation(NimbusCallbackCancellation(adController, adapter, adSlot, debugText))
    }

    if (result is NimbusResult.Success) {
        onAdHeight(adSlot.type.height)
        adapter.adController = result.controller
        onAdEvent(AdEvent.Loaded)
        val controller = result.controller
        controller.k(0)
        val response = result.response
        // A null response skips the video callback.
        if (response?.a?.a == "video") {
            onVideoAd()
        }
        // The listener is added after Loaded, so only later ad events reach onAdEvent.
        controller.c.add(NimbusAdEventListener(onAdEvent, adSlot, debugText, result))
        val logger = adLogger
        var details: String? = null
        val bid = response?.a
        if (bid != null) {
            val domains = bid.c?.joinToString()
            // For example, i=320 and h=50 start the text with "320x50".
            details = "${bid.i}x${bid.h} type=${bid.a}, network=${bid.l}, placement_id=${bid.m}, " +
                "cents=${bid.d}, domain=$domains, content_type=${bid.f}"
        }
        // Without a bid, details stays null and the log reads "<slot>: null".
        logInfo(logger, "$adSlot: $details")
    } else if (result is NimbusResult.Failure) {
        val logger = adLogger
        logAt(6, "$adSlot onError: ${result.error}, $debugText", logger, false)
        onAdEvent(AdFailure(result.error.toString()))
    }
}
