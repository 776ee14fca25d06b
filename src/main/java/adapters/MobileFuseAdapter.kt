/*
 * Creates MobileFuse banner, interstitial or rewarded ads from a winning bid. Each ad is muted and
 * wrapped in an adapter, which is set as the SDK listener before loading starts. Banners are sized
 * from the ad's height and then its width, loaded from the bid token, added to the container and
 * passed to the listener right after the load call. Full-screen adapters are returned before any
 * load callback arrives. On failure a banner reports error code 4, while a full-screen load logs
 * and returns null.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import com.valtator.NimbusError
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.MobileFuseRewardedAd
import core.NimbusAd
import util.AdLogger
import listeners.AdLoadListener

internal object MobileFuseAdapter: AdAdapter, AdLoader2 {
    override fun loadBanner(ad: NimbusAd, container: ViewGroup, listener: AdLoadListener) {
        runCatching {
            val banner = MobileFuseBannerAd(
                container.context,
                ad.placementId()!!,
                when (ad.height()) {
                    // Height 50 picks by width, so a 728-wide ad that is 50 high falls back to
                    // adaptive.
                    50 -> when (ad.width()) {
                        320 -> MobileFuseBannerAd.AdSize.BANNER_320x50
                        300 -> MobileFuseBannerAd.AdSize.BANNER_300x50
                        else -> MobileFuseBannerAd.AdSize.BANNER_ADAPTIVE
                    }

                    // Heights 250 and 90 map to fixed sizes whatever the width.
                    250 -> MobileFuseBannerAd.AdSize.BANNER_300x250
                    90 -> MobileFuseBannerAd.AdSize.BANNER_728x90
                    else -> MobileFuseBannerAd.AdSize.BANNER_ADAPTIVE
                },
            ).apply { setMuted(true) }

            // The listener is attached before the load call so that no load callback is missed.
            val adapterAd = MobileFuseBannerAdapter(ad, banner).also { banner.setListener(it) }

            banner.loadAdFromBiddingToken(ad.getWinningBid())
            container.addView(banner)
            listener.onAdLoaded(adapterAd)
        }.onFailure {
            // Any throw lands here, including a null placement id hitting the !! above.
            listener.onError(NimbusError(4, "Error loading MobileFuse Ad ${ad.placementId()}", it))
        }
    }

    /**
     * The ad is rewarded only when the extra equals "true", ignoring case; a missing or other
     * value gives an interstitial.
     */
    override fun loadFullScreen(ad: NimbusAd, context: Context): AdController? = runCatching {
        // Every ad not flagged as rewarded is shown as an interstitial
        if (!ad.extras()["is_rewarded"].toBoolean()) {
            val _ad = MobileFuseInterstitialAd(context, ad.placementId()!!).apply { setMuted(true) }
            val adapterAd = MobileFuseInterstitialAdapter(ad, _ad).also { _ad.setListener(it) }
            _ad.loadAdFromBiddingToken(ad.getWinningBid())
            adapterAd
        } else {
            val _ad = MobileFuseRewardedAd(context, ad.placementId()!!).apply { setMuted(true) }
            val adapterAd = MobileFuseRewardedAdapter(ad, _ad).also { _ad.setListener(it) }
            _ad.loadAdFromBiddingToken(ad.getWinningBid())
            adapterAd
        }
    }.onFailure {
        AdLogger.error("Error loading Mobile Fuse Ad: ${it.localizedMessage}")
    }.getOrNull()
}
