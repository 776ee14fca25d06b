/*
 * Holds the waterfall config and a custom-mediation network info for APS bid requests. Its
 * companion maps each ad type to the APS slot sizes to bid on, using slot keys read from the
 * config's prefs.
 */
package app.ads3

import ads2.AdWaterfallConfig
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdSize
import com.selterex.domain.model.ads.AdType

class AmazonBidder(
    val adConfig: AdWaterfallConfig
) {
    /**
     * Passed to each DTBAdRequest built for this bidder, as AmazonInterstitialLoader does.
     */
    val networkInfo = DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)

    companion object {
        // Rectangle and Leaderboard get one fixed size each, 300x250 and 728x90. Interstitial gets
        // two interstitial sizes, using the regular and video slot keys, so one request bids on
        // both. Every other type falls back to a single 320x50 banner size.
        fun getSizes(bidder: AmazonBidder, adType: AdType): Array<DTBAdSize> {
            val adConfig = bidder.adConfig
            return when (adType) {
                AdType.Rectangle -> {
                    arrayOf(
                        DTBAdSize(
                            300,
                            250,
                            adConfig.prefs.amazonRectangleKey
                        )
                    )
                }

                AdType.Leaderboard -> arrayOf(
                    DTBAdSize(
                        728,
                        90,
                        adConfig.prefs.amazonLeaderboardKey
                    )
                )

                AdType.Interstitial -> arrayOf(
                    DTBAdSize.DTBInterstitialAdSize(adConfig.prefs.amazonInterstitialKey),
                    DTBAdSize.DTBInterstitialAdSize(adConfig.prefs.amazonInterstitialVideoKey)
                )

                else -> {
                    arrayOf(
                        DTBAdSize(320, 50, adConfig.prefs.amazonBannerKey)
                    )
                }
            }
        }
    }
}
