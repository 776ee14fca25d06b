/*
 * Reads ad network unit keys and app IDs from string resources once, at construction, and maps ad
 * slots to their unit keys. The values stay fixed afterwards, so a later configuration change or
 * different Context does not refresh them. keyFor reads only the slot-specific fields, and the
 * remaining values are simply exposed as properties.
 */
package ads2

import android.content.Context
import com.selterex.domain.model.ads.AdSlot
import com.sports.schedules.football.ncaa.R

class AdKeys(context: Context) {
    /**
     * Each getString names an R.string entry, so a missing resource shows up at build time as an
     * unresolved reference.
     */
    val admobBannerHighKey: String = context.getString(R.string.key_admob_banner_high)
    val admobBannerMediumKey: String = context.getString(R.string.key_admob_banner_medium)
    val admobLargeBannerKey: String = context.getString(R.string.key_admob_large_banner)
    val admobBannerKey: String = context.getString(R.string.key_admob_banner)
    val admobNativeKey: String = context.getString(R.string.key_admob_native)
    val admobRectangleKey: String = context.getString(R.string.key_admob_rectangle)
    val admobLeaderboardKey: String = context.getString(R.string.key_admob_leaderboard)
    val admobInterstitialKey: String = context.getString(R.string.key_admob_interstitial)
    val admobExpandableBannerKey: String = context.getString(R.string.key_admob_banner_expandable)
    val admobNimbusBannerKey: String = context.getString(R.string.key_admob_nimbus_banner)
    val admobNimbusRectangleKey: String = context.getString(R.string.key_admob_nimbus_rectangle)
    val admobNimbusInterstitialKey: String =
        context.getString(R.string.key_admob_nimbus_interstitial)
    val amazonAppKey: String = context.getString(R.string.key_amazon_app_key)
    val amazonBannerKey: String = context.getString(R.string.key_amazon_banner)
    val amazonRectangleKey: String = context.getString(R.string.key_amazon_rectangle)
    val amazonLeaderboardKey: String = context.getString(R.string.key_amazon_leaderboard)
    val amazonInterstitialKey: String = context.getString(R.string.key_amazon_interstitial)
    val amazonInterstitialVideoKey: String =
        context.getString(R.string.key_amazon_interstitial_video)
    val vungleNativeKey: String = context.getString(R.string.key_vungle_native)
    val nimbusPublisherKey: String = context.getString(R.string.key_nimbus_publisher_key)
    val nimbusApiKey: String = context.getString(R.string.key_nimbus_api_key)
    val vungleAppIdKey: String = context.getString(R.string.key_vungle_app_id)
    val facebookAppIdKey: String = context.getString(R.string.key_facebook_app_id)

    /**
     * Maps every slot to a key. Because this when is an expression without else, adding an AdSlot
     * value fails compilation until a branch is added here.
     */
    fun keyFor(adSlot: AdSlot): String {
        return when (adSlot) {
            AdSlot.AdMobBanner -> admobBannerKey
            AdSlot.AdMobBannerHigh -> admobBannerHighKey
            AdSlot.AdMobBannerMedium -> admobBannerMediumKey
            AdSlot.AdMobRectangle -> admobRectangleKey
            AdSlot.AdMobLargeBanner -> admobLargeBannerKey
            AdSlot.AdMobNative -> admobNativeKey
            AdSlot.AdMobLeaderBoard -> admobLeaderboardKey
            AdSlot.AdMobInterstitial -> admobInterstitialKey
            AdSlot.AdMobExpandableBanner -> admobExpandableBannerKey
            // The Nimbus slots and BackFillBanner return an empty string rather than a resource
            // key.
            AdSlot.NimbusBanner -> ""
            AdSlot.NimbusRectangle -> ""
            AdSlot.NimbusInterstitial -> ""
            AdSlot.AmazonBanner -> amazonBannerKey
            AdSlot.AmazonRectangle -> amazonRectangleKey
            AdSlot.AmazonLeaderboard -> amazonLeaderboardKey
            AdSlot.AmazonInterstitial -> amazonInterstitialKey
            AdSlot.BackFillBanner -> ""
        }
    }
}
