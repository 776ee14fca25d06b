/*
 * Wraps the Google Mobile Ads SDK to load either one banner-style ad or a batch of native ads for
 * a single configured slot, exposing each load as a callback-based Flow of results.
 * requestBannerAd builds an AdView sized by the ad's type and keeps it in bannerView, which
 * onPause, onResume and cleanUp later act on. requestNativeAds fills the shared nativeAds list,
 * which createNativeAdView reads to inflate views. The companion's initialize starts the SDK,
 * mutes app audio and sets up DimensionUtils with the context's device metrics.
 */
package com.selterex.app.ads.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.selterex.app.ads.AdAdapter2
import com.selterex.app.ads.AdConfig
import com.selterex.app.ads.AdFlowHelper
import com.selterex.app.ads.AdFormatter
import com.selterex.app.ads.AdLoadException
import com.selterex.app.ads.AdResult
import com.selterex.app.ads.KeywordsProvider
import com.selterex.app.ads.NativeAdapter
import com.selterex.app.ads.NativeAdResult
import com.selterex.app.ads.NativeCallbackFlows
import com.selterex.app.ui.views.ad.AdMobNativeAdView
import com.selterex.domain.model.ads.Ad
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.type
import com.sports.schedules.football.ncaa.R
import display.DimensionUtils
import keys.KeysProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import logging.Logger

class AdMobAdapter(
    override val ad: Ad,
    override val adConfig: AdConfig,
    override val keysProvider: KeysProvider,
    private val keywordsProvider: KeywordsProvider,
) : AdAdapter2<AdView>,
    NativeAdapter<NativeAd>
{
    companion object {
        fun initialize(context: Context) {
            MobileAds.initialize(context)
            MobileAds.setAppMuted(true)
            DimensionUtils.setupDeviceMetrics(context)
        }
    }

    /**
     * Set by requestBannerAd to the last AdView it built; only onPause, onResume and cleanUp read
     * it.
     */
    private var bannerView: AdView? = null

    /**
     * Assigned inside requestNativeAds before loadAds runs, because the forNativeAd callback reads
     * isLoading from it; as a lateinit, reading it before any native request throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adLoader: AdLoader

    /**
     * Each call builds a fresh request carrying whatever keywords the provider returns at that
     * moment; an empty keyword list gives a request with no keywords.
     */
    private fun buildAdRequest(): AdRequest =
        AdRequest.Builder()
            .apply {
                keywordsProvider.keywords().forEach { addKeyword(it) }
            }.build()

    /**
     * Fallback height in dp for getScaledHeight when the AdView reports no size; Native and any
     * other type fall through to the standard banner height.
     */
    private fun getBannerHeight(): Int =
        when (ad.type) {
            AdType.Rectangle -> AdSize.MEDIUM_RECTANGLE.height
            AdType.LargeBanner -> AdSize.LARGE_BANNER.height
            else -> AdSize.BANNER.height
        }

    /**
     * Unit ids are resolved once, while the adapter is constructed, from the configured value and
     * the literal passed alongside it; AdFormatter decides which one is used.
     */
    private val largeBannerUnitId = AdFormatter.resolveUnitId(
        this, adConfig.largeBannerUnitId(), "ca-app-pub-3940256099942544/6300978111"
    )
    private val bannerUnitId = AdFormatter.resolveUnitId(
        this, adConfig.bannerUnitId(), "ca-app-pub-3940256099942544/6300978111"
    )
    private val nativeUnitId = AdFormatter.resolveUnitId(
        this, adConfig.nativeUnitId(), "ca-app-pub-3940256099942544/1044960115"
    )

    private val rectangleUnitId = AdFormatter.resolveUnitId(
        this, adConfig.rectangleUnitId(), "ca-app-pub-3940256099942544/6300978111"
    )

    private val videoOptions = VideoOptions.Builder()
        .setStartMuted(true)
        .build()

    /**
     * Native ads start with muted video, place the AdChoices badge bottom-left and ask for
     * landscape media.
     */
    private val nativeAdOptions = NativeAdOptions.Builder()
        .setVideoOptions(videoOptions)
        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
        .build()

    /**
     * Written only by requestNativeAds once a batch completes and by cleanUp; createNativeAdView
     * reads it.
     */
    override var nativeAds: List<NativeAd> = emptyList()

    override fun createNativeAdView(container: ViewGroup, index: Int): View? {
        if (nativeAds.isEmpty()) return null.also {
            Logger.log(this, "AdMobAdapter.createNativeAdView: nativeAds.isEmpty")
        }
        // Wraps an index past the end so a long list of slots cycles through the loaded ads, e.g.
        // three ads and index 7 gives 7 % 3 = 1.
        val index = if (index >= nativeAds.size) index % nativeAds.size else index
        val nativeAd = if (index > nativeAds.lastIndex) nativeAds[0] else nativeAds[index]
        // Inflated with attachToRoot false, so the caller attaches the view; the cast requires the
        // layout's root to be an AdMobNativeAdView.
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.view_ad_native_admob, container, false) as AdMobNativeAdView
        view.bind(nativeAd)
        return view
    }

    override fun cleanUp() {
        // Errors are logged instead of thrown; if any destroy call fails, the steps after it,
        // including emptying the list, are skipped.
        runCatching {
            bannerView?.destroy()
            nativeAds.forEach { it.destroy() }
            nativeAds = listOf()
            Logger.log(this, "AdMobAdapter.cleanUp, nativeAds emptied")
        }.onFailure { Logger.logError(this, it) }
    }

    override fun requestNativeAds(context: Context, adsToLoad: Int): Flow<NativeAdResult<NativeAd>> =
        callbackFlow {
            // Collects this request's ads locally; the adapter's list is replaced only when the
            // whole batch is published.
            val nativeAds = mutableListOf<NativeAd>()
            NativeCallbackFlows.setup(this) {
                AdLoader.Builder(context, nativeUnitId)
                    .forNativeAd {
                        // Ads arriving after the collector has cancelled the flow are destroyed
                        // rather than added or emitted.
                        if (!isActive) { it.destroy(); return@forNativeAd }
                        nativeAds.add(it)
                        // Publish only once the loader has delivered the whole batch
                        if (!adLoader.isLoading) {
                            this@AdMobAdapter.nativeAds = nativeAds
                            NativeCallbackFlows.emit(this@callbackFlow, NativeAdResult.Loaded(nativeAds))
                        }
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdClicked() {
                            NativeCallbackFlows.emit(this@callbackFlow, NativeAdResult.Clicked)
                        }
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            NativeCallbackFlows.emit(
                                this@callbackFlow,
                                NativeAdResult.Failure(AdLoadException("loadAdError: $loadAdError"))
                            )
                        }
                    })
                    .withNativeAdOptions(nativeAdOptions).build()
                    .also { adLoader = it }
                    .loadAds(buildAdRequest(), adsToLoad)
            }
            // Keeps the flow open after loading so later click and failure callbacks can still be
            // emitted; the close block only logs, leaving the ads for cleanUp to destroy.
            awaitClose {
                Logger.trace(this, "awaitClose, emptying ads ${AdFormatter.describe(this@AdMobAdapter)}")
            }
        }

    override fun isNativeAd(): Boolean = ad.type == AdType.Native

    override fun requestBannerAd(context: Context): Flow<AdResult<AdView>> =
        callbackFlow {
            AdFlowHelper.setup(this) {
                AdView(context).apply {
                    when (ad.type) {
                        AdType.Rectangle -> {
                            adUnitId = rectangleUnitId
                            // Width is the screen width in dp; 350 dp is the maximum height the
                            // inline adaptive size may use. LargeBanner caps at 120 dp, and other
                            // types use an anchored adaptive size for the current orientation.
                            adSize = AdSize.getInlineAdaptiveBannerAdSize(DimensionUtils.screenWidthDp(context).toInt(), 350)
                        }
                        AdType.LargeBanner -> {
                            adUnitId = largeBannerUnitId
                            adSize = AdSize.getInlineAdaptiveBannerAdSize(DimensionUtils.screenWidthDp(context).toInt(), 120)
                        }
                        else -> {
                            adUnitId = bannerUnitId
                            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, DimensionUtils.screenWidthDp(context).toInt())
                        }
                    }
                    // Stored before loading starts so that pause, resume and destroy reach this
                    // view even while its load is still pending.
                    bannerView = this
                    adListener = object : AdListener() {
                        override fun onAdClicked() {
                            AdFlowHelper.emit(this@callbackFlow, AdResult.Clicked)
                        }
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            AdFlowHelper.emit(this@callbackFlow, AdResult.Failed(AdLoadException("errorCode: $error")))
                        }
                        override fun onAdLoaded() {
                            // Emits the AdView itself along with its scaled height, so the
                            // collector can add it to its layout.
                            AdFlowHelper.emit(this@callbackFlow, AdResult.Loaded(this@apply, getScaledHeight(this@apply)))
                        }
                    }
                    loadAd(buildAdRequest())
                }
            }
            awaitClose { Logger.trace(this, "awaitClose " + AdFormatter.describe(this@AdMobAdapter)) }
        }

    /**
     * Only the banner is paused or resumed; native ads are left as they are.
     */
    override fun onPause() {
        runCatching {
            bannerView?.pause()
        }.onFailure { Logger.logError(this, it) }
    }

    override fun onResume() {
        runCatching {
            bannerView?.resume()
        }.onFailure { Logger.logError(this, it) }
    }

    /**
     * Uses the SDK's reported height, or the type's fallback when it is null, scales it, truncates
     * and adds 1. For example, 250 dp with heightScale 1.1 gives 275.0..., which truncates to 275
     * and returns 276.
     */
    fun getScaledHeight(adView: AdView): Int =
        (((adView.adSize?.height ?: getBannerHeight()) * adConfig.heightScale()).toInt() + 1)
}
