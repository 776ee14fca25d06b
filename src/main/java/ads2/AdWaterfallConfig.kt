/*
 * Collects device facts (tablet flag, large screen layout, region), keeps an AdKeys instance and
 * starts the Mobile Ads SDK when constructed. isFresh compares the repository's first-install date
 * with now to tell whether the install is under two days old. The companion holds the ordered slot
 * lists per placement that Waterfall falls back to, default waterfalls made from their codes, and
 * fixed fallback code lists.
 */
package ads2

import android.content.Context
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.Waterfalls
import com.selterex.domain.model.ads.code
import app.scores.FavoritesRepository
import com.google.android.gms.ads.MobileAds

import java.time.Instant
import java.time.temporal.ChronoUnit

class AdWaterfallConfig(context: Context, val configuration: FavoritesRepository) {
  val isTablet = context.isTablet
  val isTabletDevice = isTablet
  /**
   * Masks the layout to its size bits; large and extra-large screens both pass, since the size
   * constants rise with screen size.
   */
  val isLargeScreen = (context.resources.configuration.screenLayout and
    android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >=
    android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
  val region = context.region
  /** The device's country, sent with web ad requests ("lo"). */
  val requestLocation: String = region
  val prefs = AdKeys(context)

  init {
    // Runs on each construction, so every new instance initializes the SDK again.
    MobileAds.initialize(context)
  }

  /** A new install: the app first ran under two days ago (only banners are shown then). */
  suspend fun isFresh(): Boolean {
    val scheduleFetchTime = configuration.getFirstInstallDate()
    // Fresh only if the time exists and is under two days old. A null time counts as stale.
    return scheduleFetchTime != null && scheduleFetchTime > Instant.now().minus(2, ChronoUnit.DAYS)
  }

  companion object {
    /**
     * List order is priority: Waterfall wraps each slot in its own item and tries the items first
     * to last.
     */
    val interstitialSlots = listOf(
      AdSlot.AdMobInterstitial,
      AdSlot.NimbusInterstitial,
      AdSlot.AmazonInterstitial
    )

    val bannerSlots = listOf(
      AdSlot.AdMobBannerHigh,
      AdSlot.NimbusBanner,
      AdSlot.AdMobBannerMedium,
      AdSlot.AdMobBanner,
      AdSlot.AmazonBanner,
      AdSlot.BackFillBanner
    )

    val rectangleSlots = listOf(
      AdSlot.AdMobRectangle,
      AdSlot.NimbusRectangle,
      AdSlot.AdMobBannerHigh,
      AdSlot.AdMobLargeBanner,
      AdSlot.NimbusBanner,
      AdSlot.AdMobBannerMedium,
      AdSlot.AdMobNative,
      AdSlot.AdMobBanner,
      AdSlot.AmazonBanner,
      AdSlot.BackFillBanner
    )

    val nativeSlots = listOf(
      AdSlot.AdMobBannerHigh,
      AdSlot.AdMobLargeBanner,
      AdSlot.NimbusBanner,
      AdSlot.AdMobBannerMedium,
      AdSlot.AdMobNative,
      AdSlot.AdMobBanner,
      AdSlot.AmazonBanner,
      AdSlot.BackFillBanner
    )

    val defaultWaterfalls = Waterfalls(
      interstitial = interstitialSlots.map { it.code },
      native = nativeSlots.map { it.code },
      rectangle = rectangleSlots.map { it.code },
      banner = bannerSlots.map { it.code }
    )

    /**
     * Waterfall reads comma entries as weighted pairs, so "am:25,nb:25,bf:25,az:25" becomes one
     * item of four slots, each with weight 25.
     */
    val fallbackWaterfalls = Waterfalls(
      interstitial = listOf("nbi"),
      native = listOf("amr", "amn", "am", "nbr", "am", "am:25,nb:25,bf:25,az:25", "am:50,nb:50", "bf"),
      rectangle = listOf("nbr", "amr:50,nbr:50", "bf"),
      banner = listOf("nb", "am:25,nb:25,bf:25,az:25", "bf"),
    )
  }
}
