/*
 * A coroutine block that requests a bid for one ad slot, using the sizes the adapter gives for the
 * slot's type. On a bid, it builds an ad view whose listener forwards events and the view, then
 * fetches the ad with the bid's info.
 */
package com.selterex.app.ads.adapter

import android.content.Context
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import com.selterex.app.ads.AdFailure
import com.selterex.domain.model.ads.AdSlot
import kotlinx.coroutines.CoroutineScope

internal class LoadAdViewBlock(
    private val adSlot: AdSlot,
    private val onAdEvent: OnAdEvent,
    private val context: () -> Context,
    private val adapter: AmazonAdapter,
    private val onAdView: (Any?, Any?) -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = DTBAdRequest()
        request.setSizes(*adapter.sizesFor(adSlot.type))

        // A null bid reports a failure and ends the block, so no view is built or fetched.
        val response = when (val bidResponse = request.awaitBid(adSlot)) {
            null -> {
                onAdEvent(AdFailure("DTBAdRequest response was null"))
                return
            }
            else -> bidResponse
        }

        // The context provider is called only here, so the Context is obtained when the view is
        // built rather than when the block is created.
        val adView = DTBAdView(context(), AmazonAdListener(onAdEvent, onAdView, adapter, adSlot))
        adView.fetchAd(SDKUtilities.getBidInfo(response))
    }
}
