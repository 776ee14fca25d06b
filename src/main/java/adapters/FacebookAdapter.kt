/*
 * Connects Facebook Audience Network ads to the ad framework in two ways. load builds interstitial
 * or rewarded controllers whose SDK load is posted to the main thread, while render places banner
 * or native ads into a container and reports the controller through the listener. Both initialize
 * the SDK when needed and classify the ad the same way, and register makes this one instance the
 * handler for the "facebook" key.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import com.valtator.NimbusError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdView
import com.facebook.ads.RewardedVideoAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.NimbusAd
import core.AdLogger
import core.AdScope
import core.Component
import render.AdLoadListener

class FacebookAdapter : Adapter, RendererAdapter, Component {
    /**
     * Any exception thrown during setup is logged and becomes a null result instead of
     * propagating.
     */
    override fun load(ad: NimbusAd, context: Context): AdController? = runCatching {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context)
        }
        // A true is_rewarded extension wins over the type string; unrecognised types fall back to
        // STATIC.
        val type = when {
            ad.extensions["is_rewarded"]?.toBoolean() == true -> AdType.REWARDED
            ad.type() == "static" -> AdType.STATIC
            ad.type() == "video" -> AdType.VIDEO
            ad.type() == "native" -> AdType.NATIVE
            else -> AdType.STATIC
        }
        // Native ads yield null here; only render handles them.
        when (type) {
            AdType.STATIC, AdType.VIDEO -> {
                val interstitialAd = InterstitialAd(context, ad.placementId)
                // The controller is returned at once; loadAd runs later on the main dispatcher
                // with the bid markup and this controller as listener, so outcomes arrive through
                // its callbacks.
                FacebookInterstitialAdapter(ad, interstitialAd).also { adapter ->
                    AdScope.launch(Dispatchers.Main) {
                        interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig().withBid(ad.markup).withAdListener(adapter).build()
                        )
                    }
                }
            }
            AdType.REWARDED -> {
                val rewardedVideoAd = RewardedVideoAd(context, ad.placementId)
                FacebookInterstitialAdapter(ad, rewardedVideoAd).also { adapter ->
                    AdScope.launch(Dispatchers.Main) {
                        rewardedVideoAd.loadAd(
                            rewardedVideoAd.buildLoadAdConfig().withBid(ad.markup).withAdListener(adapter).build()
                        )
                    }
                }
            }
            else -> null
        }
    }.onFailure { AdLogger.error("Error loading Facebook Ad") }.getOrNull()

    override fun render(ad: NimbusAd, container: ViewGroup, listener: AdLoadListener) {
        if (!AudienceNetworkAds.isInitialized(container.context)) {
            AudienceNetworkAds.initialize(container.context)
        }

        try {
            val type = when {
                ad.extensions["is_rewarded"]?.toBoolean() == true -> AdType.REWARDED
                ad.type() == "static" -> AdType.STATIC
                ad.type() == "video" -> AdType.VIDEO
                ad.type() == "native" -> AdType.NATIVE
                else -> AdType.STATIC
            }
            // Rewarded and video ads reach the else branch and are reported as error code 4, the
            // same code used for exceptions caught below.
            when (type) {
                AdType.STATIC -> {
                    // Heights 50, 90 and 250 map to SDK banner and rectangle sizes; any other
                    // height passes a null size.
                    val adSize = when (ad.height) {
                        50 -> if (ad.placementId in emptyList<String>()) AdSize.BANNER_320_50 else AdSize.BANNER_HEIGHT_50
                        90 -> AdSize.BANNER_HEIGHT_90
                        250 -> AdSize.RECTANGLE_HEIGHT_250
                        else -> null
                    }
                    val adView = AdView(container.context, ad.placementId, adSize)
                    container.addView(
                        adView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                    )
                    val controller = FacebookBannerListener(ad, adView)
                    // The controller reaches the listener before loadAd starts, so load outcomes
                    // come through the controller's own events rather than this listener.
                    listener.onAdRendered(controller)
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(controller).withBid(ad.markup).build())
                }
                AdType.NATIVE -> {
                    val nativeAd = NativeAd(container.context, ad.placementId)
                    // Rendering the native view is wrapped in a factory instead of being done
                    // here.
                    val controller = FacebookNativeListener(
                        ad,
                        NativeViewFactory { NativeAdView.render(container.context, nativeAd) },
                    )
                    listener.onAdRendered(controller)
                    nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .withBid(ad.markup)
                            .withAdListener(controller)
                            .build()
                    )
                }
                else -> listener.onError(NimbusError(4, "Facebook ad not supported by this renderer", null))
            }
        } catch (e: Exception) {
            listener.onError(NimbusError(4, "Error loading Facebook Ad", e))
        }
    }

    /**
     * Stores this instance under the same key in both registries so it serves as both loader and
     * renderer.
     */
    override fun register() {
        Adapter.adapters["facebook"] = this
        Adapter.loaders["facebook"] = this
    }
}
