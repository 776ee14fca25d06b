/*
 * Bids on an Amazon ad slot and turns the winning bid into a banner view, reported as a flow of
 * AdResult values. requestBannerAd sends a DTBAdRequest sized as a medium rectangle or a standard
 * banner. On a successful bid, the callback builds a DTBAdView that fetches the creative, and the
 * banner listener reports load, failure and clicks into the flow. The request and callback are
 * kept in fields so that onPause can stop the request, onResume can reload it, and destroy can
 * stop it. initialize configures the SDK as a whole through the static AdRegistration.
 */
package com.selterex.app.ads.adapters

import android.content.Context
import android.view.View
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.MRAIDPolicy
import com.amazon.device.ads.SDKUtilities
import com.selterex.app.ads.AdAdapter2
import com.selterex.app.ads.AdConfig
import com.selterex.app.ads.AdController
import com.selterex.app.ads.AdLoadException
import com.selterex.app.ads.AdResult
import com.selterex.app.ads.describe
import com.selterex.app.ads.execute
import com.selterex.app.ads.isMediumRect
import com.selterex.app.ads.resolveKey
import com.selterex.app.ads.sendResult
import com.selterex.domain.model.ads.Ad
import com.selterex.domain.model.ads.Network
import com.sports.schedules.football.ncaa.R
import keys.KeysProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import logging.logError
import logging.logInfo
import logging.logWarn
import utils.isDebuggable

class AmazonPubAdapter(
    override val ad: Ad,
    override val adConfig: AdConfig,
    override val keysProvider: KeysProvider,
) : AdAdapter2<DTBAdView> {

    companion object {
        /**
         * Registers the app id that keysProvider returns for Network.AmazonBanner and sets
         * SDK-wide MRAID and network options. Testing and logging are switched on only in
         * debuggable builds. Always returns true.
         */
        fun initialize(context: Context, keysProvider: KeysProvider): Boolean {
            AdRegistration.getInstance(
                keysProvider.getKey(
                    Network.AmazonBanner,
                    context.getString(R.string.key_amazon_app_id),
                    "a9_onboarding_app_id"
                ), context
            )
            AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.OTHER))
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            AdRegistration.enableTesting(context.isDebuggable)
            AdRegistration.enableLogging(context.isDebuggable)
            return true
        }
    }

    override var enabled = false

    /**
     * Slot key for 320x50 requests, used when isMediumRect is false.
     */
    private val bannerKey = resolveKey(adConfig.bannerKey, "YOUR_AMAZON_SLOT_UUID")
    /**
     * Slot key for 300x250 requests, used when isMediumRect is true.
     */
    private val mediumRectKey = resolveKey(adConfig.mediumRectKey, "YOUR_AMAZON_SLOT_UUID")

    /**
     * Only stops the request. Any throwable is logged and swallowed, so teardown never throws from
     * here.
     */
    override fun destroy() {
        try {
            adRequest?.stop()
            logInfo("onDestroy ${describe()}")
        } catch (e: Throwable) {
            logError(e)
        }
    }

    var adView: DTBAdView? = null
    var adRequest: DTBAdRequest? = null
    private var adCallback: DTBAdCallback? = null
    /**
     * True only when onPause stopped a request that was auto-refreshing, so onResume reloads just
     * that case.
     */
    private var stoppedOnPause = false

    override fun requestBannerAd(context: Context): Flow<AdResult<DTBAdView>> = callbackFlow {
        val listener = object : DTBAdBannerListener {
            override fun onAdLoaded(view: View?) {
                // The view passed in is ignored. The result uses the adView stored by onSuccess,
                // and a null field is reported as a failure.
                val loadedView = adView
                if (loadedView != null) {
                    sendResult(AdResult.Loaded(loadedView, refreshRate))
                } else {
                    sendResult(AdResult.Failed(AdLoadException("adView is null?")))
                }
            }

            override fun onAdFailed(view: View?) {
                sendResult(AdResult.Failed(AdLoadException("onAdFailed")))
            }

            override fun onAdClicked(view: View?) {
                sendResult(AdResult.Clicked)
            }

            // Impression, open, close and leave-application events produce no result in the flow.
            override fun onImpressionFired(view: View?) {
            }

            override fun onAdOpen(view: View?) {
            }

            override fun onAdClosed(view: View?) {
            }

            override fun onAdLeftApplication(view: View?) {
            }
        }

        val callback = object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                // Each winning bid creates a fresh DTBAdView and replaces adView. fetchAd loads
                // the creative from the bid info, and its outcome arrives through the listener,
                // not through this callback.
                DTBAdView(context, listener).also {
                    adView = it
                    it.fetchAd(SDKUtilities.getBidInfo(dtbAdResponse))
                }
            }

            override fun onFailure(adError: AdError) {
                sendResult(AdResult.Failed(AdLoadException("errorCode: ${adError.code}, ${adError.message}")))
            }
        }

        // make a request
        execute {
            // With isMediumRect true the request is 300x250 on mediumRectKey; otherwise it is
            // 320x50 on bannerKey.
            DTBAdRequest().also {
                it.setSizes(
                    if (isMediumRect) DTBAdSize(
                        300,
                        250,
                        mediumRectKey
                    )
                    else DTBAdSize(320, 50, bannerKey)
                )
                it.isAutoRefresh = AdController.autoRefresh
                // Stored so that onPause, onResume and destroy can reach the request, and so a
                // reload after pause reuses the same callback.
                adRequest = it
                adCallback = callback

                it.loadAd(callback)
            }
        }

        // Keeps the flow open until the collector cancels. Closing only logs, and the request
        // keeps running until destroy or onPause stops it.
        awaitClose {
            logWarn("awaitClose ${describe()}")
        }
    }

    override fun onPause() {
        // If the request was auto-refreshing, the flag becomes true; if it was a one-shot request,
        // it becomes false, so onResume won't reload it.
        stoppedOnPause = adRequest?.isAutoRefresh == true
        adRequest?.stop()
    }

    override fun onResume() {
        // Re-applies the refresh flag to the existing request and loads it again if onPause stopped it.
        adRequest?.isAutoRefresh = AdController.autoRefresh
        if (stoppedOnPause) {
            // Clearing the flag first means a second onResume without a pause in between doesn't
            // load again.
            stoppedOnPause = false
            adCallback?.let { adRequest?.loadAd(it) }
        }
    }
}
