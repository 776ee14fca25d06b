package app.ads

import adconfig.BannerAdContentConfig
import ads2.AdClickedEvent
import ads2.AdEvent
import ads2.AdLoadedEvent
import ads2.AdRequestedEvent
import ads2.FailedAdEvent
import ads2.PriceAdEvent
import ads2.Waterfall
import ads2.toAdRequest
import ads2.toWaterfalls
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.ads3.AdUrlBuilder
import app.ads3.AmazonBidder
import app.ads3.loadAdView
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.events.AppInfo
import app.superfan.SuperfanHelpers
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import com.selterex.domain.model.ads.AdNetwork
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.height

/**
 * The banner source of the screens' slots (AdBannerContainer): each slot runs the waterfall of its
 * format from the ad configuration in force (AdConfigRepository, toWaterfalls, toAdRequest). No
 * slot loads once ads are removed.
 */
class WaterfallBannerProvider(
    private val context: Context,
    private val ads: AdComponents,
    private val appInfo: AppInfo,
) : BannerProvider {
    private val scope = MainScope()

    override fun banner(format: AdType, layout: String, screen: AdScreen, index: Int, onFailed: () -> Unit): View? {
        if (ads.configuration.adsRemoved) return null
        val waterfall = ads.adConfigurationRepository.loadConfig().toWaterfalls(ads.adConfig)
            .toAdRequest(format, index.takeIf { layout == LAYOUT_INLINE })
        return WaterfallSlot(context, waterfall, format, "${screen.label}-$layout-$index", onFailed).also { it.showNextAd() }
    }

    /**
     * One slot: loads the waterfall's next entry through its network. A failure hands on to the
     * next entry; a fill stays shown and resets the waterfall (its next run starts from the top);
     * with no entry left the slot stays empty and calls onFailed.
     */
    inner class WaterfallSlot(
        context: Context,
        private val waterfall: Waterfall,
        private val format: AdType,
        private val label: String,
        private val onFailed: () -> Unit,
    ) : FrameLayout(context) {
        /** The entry being loaded or shown; null before the first and once the waterfall is exhausted. */
        var adSlot: AdSlot? = null
            private set

        fun showNextAd() {
            adMobJob?.cancel()
            removeAllViews()
            val slot = waterfall.selectSlot()
            adSlot = slot
            if (slot == null) {
                SuperfanHelpers.logDebug(SuperfanHelpers.loggerFor(this), "$label: waterfall exhausted")
                onFailed()
                return
            }
            SuperfanHelpers.logDebug(SuperfanHelpers.loggerFor(this), "$label: loading $slot")
            onAdEvent(AdRequestedEvent)
            when (slot.network) {
                AdNetwork.AdMob -> loadAdMob(slot)
                AdNetwork.Amazon -> loadAmazon(slot)
                AdNetwork.BackFill -> loadBackFill()
                // The Nimbus banner renderer is not in the build.
                AdNetwork.Nimbus -> onAdEvent(FailedAdEvent("no Nimbus renderer"))
            }
        }

        private fun onAdEvent(event: AdEvent) {
            when (event) {
                AdLoadedEvent -> waterfall.reset()
                is FailedAdEvent -> {
                    SuperfanHelpers.logDebug(SuperfanHelpers.loggerFor(this), "$label: $adSlot failed, ${event.reason}")
                    post { showNextAd() }
                }
                AdRequestedEvent, AdClickedEvent, is PriceAdEvent -> Unit
            }
        }

        /** The AdMob view's load (loadAdView): cancelled when the slot moves on, which destroys the view. */
        private var adMobJob: Job? = null

        private fun loadAdMob(slot: AdSlot) {
            val factory = ads.bannerFactory()
            adMobJob = scope.launch {
                loadAdView(this@WaterfallSlot, factory, slot, BannerAdContentConfig, resources.configuration.screenWidthDp, ::onAdEvent, Density(context), label)
            }
        }

        private fun loadAmazon(slot: AdSlot) {
            val bidder = AmazonBidder(ads.adConfig)
            val listener = object : DTBAdBannerListener {
                override fun onAdLoaded(view: View?) = onAdEvent(AdLoadedEvent)
                override fun onAdFailed(view: View?) = onAdEvent(FailedAdEvent("onAdFailed"))
                override fun onAdClicked(view: View?) = onAdEvent(AdClickedEvent)
            }
            val request = DTBAdRequest(bidder.networkInfo)
            request.setSizes(*AmazonBidder.getSizes(bidder, slot.type))
            request.loadAd(object : DTBAdCallback {
                override fun onSuccess(response: DTBAdResponse) {
                    val adView = DTBAdView(context, listener)
                    addView(adView)
                    adView.fetchAd(SDKUtilities.getBidInfo(response))
                }

                override fun onFailure(error: AdError) = onAdEvent(FailedAdEvent("errorCode: ${error.code}, ${error.message}"))
            })
        }

        private fun loadBackFill() {
            val urlBuilder = AdUrlBuilder(ads.adConfig, appInfo, ads.favoriteTeamsStore)
            val frame = WebAdFactory(urlBuilder, format.height.toFloat(), ::onAdEvent)(context) as FrameLayout
            addView(frame)
            // As the program's web ad slot does: the ad counts as loaded once its page is requested.
            (frame.getChildAt(0) as? WebView)?.let { webView ->
                webView.loadUrl(urlBuilder.uri.toString())
                onAdEvent(AdLoadedEvent)
            }
        }
    }
}
