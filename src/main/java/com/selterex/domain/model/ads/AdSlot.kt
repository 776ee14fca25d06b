/*
 * Lists each ad unit kind the app can place and pairs it with its network and the format it
 * renders as. fromCode maps a waterfall code back to its entry.
 */
package com.selterex.domain.model.ads

/** One ad unit kind of one network; its short [code] (Ad.kt) names it in the waterfall config. */
enum class AdSlot(val network: AdNetwork, val type: AdType) {
    /**
     * Four AdMob entries share AdType.Banner (High, Medium, plain and Expandable), so network and
     * type together do not pick out one entry; only the constant or its code does.
     */
    AdMobBannerHigh(AdNetwork.AdMob, AdType.Banner),
    AdMobBannerMedium(AdNetwork.AdMob, AdType.Banner),
    AdMobBanner(AdNetwork.AdMob, AdType.Banner),
    AdMobLargeBanner(AdNetwork.AdMob, AdType.LargeBanner),
    AdMobRectangle(AdNetwork.AdMob, AdType.Rectangle),
    AdMobNative(AdNetwork.AdMob, AdType.Native),
    AdMobLeaderBoard(AdNetwork.AdMob, AdType.Leaderboard),
    AdMobInterstitial(AdNetwork.AdMob, AdType.Interstitial),
    AdMobExpandableBanner(AdNetwork.AdMob, AdType.Banner),
    AmazonBanner(AdNetwork.Amazon, AdType.Banner),
    AmazonRectangle(AdNetwork.Amazon, AdType.Rectangle),
    AmazonLeaderboard(AdNetwork.Amazon, AdType.Leaderboard),
    AmazonInterstitial(AdNetwork.Amazon, AdType.Interstitial),
    NimbusBanner(AdNetwork.Nimbus, AdType.Banner),
    NimbusRectangle(AdNetwork.Nimbus, AdType.Rectangle),
    NimbusInterstitial(AdNetwork.Nimbus, AdType.Interstitial),
    BackFillBanner(AdNetwork.BackFill, AdType.Banner);

    /**
     * firstOrNull scans in declaration order, so if two entries had the same code, the earlier one
     * would win.
     */
    companion object {
        /** An unknown code gives null. */
        fun fromCode(code: String): AdSlot? = entries.firstOrNull { it.code == code }
    }
}
