package ads2

import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.Waterfalls

/**
 * The server's waterfalls per placement ("interstitial", "native", "rectangle", "banner"); a
 * placement the configuration leaves out or empty takes the built-in default list.
 */
fun AdConfiguration.toWaterfalls(adConfig: AdWaterfallConfig): Waterfalls {
    val defaults = AdWaterfallConfig.defaultWaterfalls
    fun codes(key: String, default: List<String>) = waterfalls?.get(key)?.takeIf { it.isNotEmpty() } ?: default
    return Waterfalls(
        interstitial = codes("interstitial", defaults.interstitial),
        native = codes("native", defaults.native),
        rectangle = codes("rectangle", defaults.rectangle),
        banner = codes("banner", defaults.banner),
    )
}

/** The placement an ad type fills: the banner sizes share the banner waterfall. */
val AdType.placement: AdPlacement
    get() = when (this) {
        AdType.Interstitial -> AdPlacement.Interstitial
        AdType.Rectangle -> AdPlacement.Rectangle
        AdType.Native -> AdPlacement.Native
        AdType.Banner, AdType.LargeBanner, AdType.Leaderboard -> AdPlacement.Banner
    }

/**
 * The waterfall for one ad of [adType]. [placementIndex] is the ad's inline position on its screen
 * (null for a single ad); every position gets the placement's whole list, uncapped.
 */
fun Waterfalls.toAdRequest(adType: AdType, placementIndex: Int?): Waterfall {
    val placement = adType.placement
    val codes = when (placement) {
        AdPlacement.Interstitial -> interstitial
        AdPlacement.Native -> native
        AdPlacement.Rectangle -> rectangle
        AdPlacement.Banner -> banner
    }
    return Waterfall(codes, placement, null)
}
