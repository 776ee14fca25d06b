/*
 * Starts an AdMob native ad request for an AdMobNativeView, at most once per slot id kept in
 * shared state. When invoked with the view, it compares the state's id with the slot's b value.
 * Only when they differ does it record the new id and build an AdLoader, wired to a native
 * listener and an ad listener that both report through onAdEvent. It then loads a single ad with
 * the adapter's keywords.
 */
package com.selterex.app.compose.component.ad

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.UniqueAdSlot
import com.selterex.app.ads.adapter.AdMobAdListener
import com.selterex.app.ads.adapter.AdMobAdapter
import com.selterex.app.ui.views.ad.AdMobNativeView
import com.selterex.domain.model.ads.AdSlot
import admob.AdMobNativeListener
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AdMobNativeLoader(
    private val uniqueAdSlot: UniqueAdSlot,
    private val adapter: AdMobAdapter,
    private val widthDp: Int,
    private val onAdEvent: (AdEvent) -> Unit,
    private val adIdState: MutableState<String>,
) : Lambda<Unit>(1), Function1<AdMobNativeView, Unit> {
    override fun invoke(adView: AdMobNativeView) {
        // The id is written before loading. Later calls for the same slot then return at once and
        // never start a duplicate request, while a different slot id triggers a fresh load.
        if (adIdState.value != uniqueAdSlot.b) {
            adIdState.value = uniqueAdSlot.b
            val slot = AdSlot.AdMobNative

            with(
                AdLoader.Builder(
                    adView.context,
                    adapter.adUnitId(slot)
                )
            ) {
                // The native listener gets the target view and widthDp as well as the callback and
                // adapter. The ad listener gets only the callback.
                val nativeListener = AdMobNativeListener(onAdEvent, adapter, adView, widthDp)
                val adListener = AdMobAdListener(onAdEvent)
                forNativeAd(nativeListener)
                withAdListener(adListener)
                withNativeAdOptions(adapter.nativeAdOptions)
                build()
            }.run {
                val request = AdRequest.Builder().apply {
                    // Each keyword from the adapter's source is added to the request. An empty
                    // keyword list gives a request with no keywords.
                    adapter.keywordsSource.keywords().forEach(this::addKeyword)
                }.build()
                // The second argument asks AdLoader for at most one native ad.
                loadAds(request, 1)
            }
        }
    }
}
