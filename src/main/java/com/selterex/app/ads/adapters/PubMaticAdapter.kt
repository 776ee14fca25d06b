/*
 * Wraps a PubMatic OpenWrap banner in the app's AdAdapter contract and exposes each banner request
 * as a callback flow of AdResult values. Ids are resolved once from AdConfig when the adapter is
 * built. requestBannerAd builds a POBBannerView inside AdFlowHelper.runInScope and attaches a
 * listener bound to that flow's producer. It keeps the view in banner so destroy can reach it. The
 * listener turns SDK callbacks into Failed, Clicked or Loaded results and sets the flag that
 * isLoaded reports.
 */
package com.selterex.app.ads.adapters

import android.content.Context
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.selterex.app.ads.AdAdapter
import com.selterex.app.ads.AdConfig
import com.selterex.app.ads.AdFlowHelper
import com.selterex.app.ads.AdFormatter
import com.selterex.app.ads.AdLoadException
import com.selterex.app.ads.AdResult
import com.selterex.domain.model.ads.Ad
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.type
import com.sports.schedules.football.ncaa.R
import keys.KeysProvider
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import logging.Logger
import utils.DimensionUtils
import x7.c_2
import java.net.URL

class PubMaticAdapter(
    override val ad: Ad,
    override val adConfig: AdConfig,
    override val keysProvider: KeysProvider
) : AdAdapter<POBBannerView> {

    companion object {
        // Configures the OpenWrap SDK with the store link and a log level.
        fun initSdk(context: Context): Boolean {
            val config = c_2()
            config.f(URL(context.getString(R.string.basic_app_store_link)))
            OpenWrapSDK.b(config)
            val level =
                if (DimensionUtils.isLoggingEnabled(context)) OpenWrapSDK.LogLevel.Info else OpenWrapSDK.LogLevel.Off
            OpenWrapSDK.setLogLevel(level)
            return true
        }
    }

    private val publisherId = AdFormatter.resolveString(this, adConfig.pubMaticPublisherId())
    /**
     * Any resolved text that is not a plain integer, such as "12a", gives a profile id of 0.
     */
    private val profileId = AdFormatter.resolveNumberText(this, adConfig.pubMaticProfileId()).toIntOrNull() ?: 0
    private val adUnitId = AdFormatter.resolveUnitId(this, adConfig.pubMaticAdUnitId())
    private val altAdUnitId = AdFormatter.resolveUnitId(this, adConfig.pubMaticAltAdUnitId())
    /**
     * Only the listener's e callback sets this to true, and isLoaded reads it.
     */
    private var bannerLoaded = false

    private val bannerSizes = arrayOf(
        POBAdSize.c
    )
    private val altBannerSizes = arrayOf(
        POBAdSize.d
    )

    /**
     * Holds the view from the latest request, so a second request replaces the reference that
     * destroy uses.
     */
    private var banner: POBBannerView? = null

    /**
     * Each call creates a new listener and view, and results reach the collector only through that
     * listener.
     */
    override fun requestBannerAd(context: Context) = callbackFlow<AdResult<POBBannerView>> {
        val adCallbackListener = BannerListener(this)
        AdFlowHelper.runInScope(this) {
            // The alternate unit id and sizes are used together.
            val unitId = if (AdFormatter.useAlternateUnit(this@PubMaticAdapter)) {
                altAdUnitId
            } else adUnitId
            val s = if (AdFormatter.useAlternateUnit(this@PubMaticAdapter)) {
                altBannerSizes
            } else bannerSizes
            val biddingHost = POBBannerView(
                context, publisherId,
                profileId, unitId, *s
            )
            biddingHost.setListener(adCallbackListener)
            banner = biddingHost
            biddingHost.i0()
        }
        // The producer stays suspended here so that later SDK callbacks can still offer results;
        // callbackFlow fails if its block returns without awaitClose.
        awaitClose {
            Logger.i(this, "awaitClose ${AdFormatter.describe(this@PubMaticAdapter)}")
        }
    }

    /**
     * Picks the configured size for the ad type: Rectangle gives rectangleSize, LargeBanner gives
     * largeBannerSize, and any other type gives bannerSize. The result travels with Loaded.
     */
    fun getBannerSize(): Int {
        return when (ad.type) {
            AdType.Rectangle -> adConfig.rectangleSize()
            AdType.LargeBanner -> adConfig.largeBannerSize()
            else -> adConfig.bannerSize()
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun isLoaded(): Boolean {
        return bannerLoaded
    }

    /**
     * Does nothing if no banner was requested, and any Throwable from the view is logged rather
     * than passed on.
     */
    override fun destroy() {
        try {
            banner?.Q()
        } catch (e: Throwable) {
            Logger.e(this@PubMaticAdapter, e, "onDestroy")
        }
    }

    /**
     * It is an inner class so it can set bannerLoaded and call getBannerSize on the owning
     * adapter.
     */
    private inner class BannerListener(
        private val producer: ProducerScope<AdResult<POBBannerView>>,
    ) : POBBannerView.POBBannerViewListener() {
        override fun onAdFailed(bannerView: POBBannerView, error: POBError) {
            super.onAdFailed(bannerView, error)
            // The message is built from the POBError's string form.
            AdFlowHelper.offerResult(producer, AdResult.Failed(AdLoadException("error: $error")))
        }


        override fun d(bannerView: POBBannerView) {
            super.d(bannerView)
            AdFlowHelper.offerResult(producer, AdResult.Clicked)
        }

        override fun e(bannerView: POBBannerView) {
            super.e(bannerView)
            // The flag is set before the Loaded result is offered.
            bannerLoaded = true
            AdFlowHelper.offerResult(producer, AdResult.Loaded(bannerView, getBannerSize()))
        }
    }
}
