/*
 * Prepares Google Mobile Ads banner requests. It builds the AdRequest with keywords made from base
 * keywords plus favorite team names, and can mark the request as a collapsible banner. It also
 * chooses the AdSize for each ad type and converts paid events. It holds native ad options for
 * muted video, bottom-left AdChoices and landscape media, plus a field for a native ad.
 */
package app.ads3

import ads2.AdWaterfallConfig
import android.content.Context
import android.os.Bundle
import app.superfan.logDebug
import app.superfan.logger
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.selterex.domain.model.ads.AdType

class BannerAdFactory(
    val adConfig: AdWaterfallConfig,
    private val favorites: AdKeywords,
    private val fallbackHeight: Int?,
) {
    var nativeAd: NativeAd? = null
    val options = NativeAdOptions.Builder()
        .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
        .build()

    fun buildRequest(isExpandable: Boolean): AdRequest {
        val builder = AdRequest.Builder()

        // Expandable banners add the collapsible=bottom extra for the AdMob adapter, asking for a
        // collapsible banner anchored at the bottom.
        if (isExpandable) {
            val extras = Bundle().apply {
                putString("collapsible", "bottom")
            }

            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            logDebug(builder.logger, "expandable banner request")
        }

        val baseKeywords = favorites.baseKeywords

        // Convert favorite team ids to team names
        val savedFavoriteTeams = LinkedHashSet<String>()
        for (teamId in favorites.favoriteTeamsStore.favoriteIds) {
            val team = favorites.teamRepository.findTeam(teamId)
            // An id with no team in the repository adds no keywords.
            if (team != null) {
                savedFavoriteTeams.add(team.primaryName)
                savedFavoriteTeams.add(team.secondaryName)
                savedFavoriteTeams.add(team.shortName)
                // Each team adds up to four keywords. A team with names Springfield, Hawks and SPR
                // adds Springfield, Hawks, SPR and "Springfield Hawks".
                savedFavoriteTeams.add("${team.primaryName} ${team.secondaryName}")
            }
        }

        // Merge with the base keywords
        val allKeywords = baseKeywords + savedFavoriteTeams

        // Add keywords
        for (keyword in allKeywords) {
            builder.addKeyword(keyword)
        }

        return builder.build()
    }

    /** Hands each paid event to [onPaid] as cents (micros / 10,000) with its currency code. */
    fun paidEventListener(onPaid: (Float, String) -> Unit): OnPaidEventListener =
        OnPaidEventListener { value -> onPaid(value.valueMicros / 10_000f, value.currencyCode) }

    /**
     * Rectangle is an inline adaptive size at maxWidth with the medium rectangle height of 250.
     * LargeBanner and Leaderboard use fixed sizes. Every other type uses an inline adaptive size
     * if expandable, or else an anchored adaptive size for the current orientation.
     */
    suspend fun getAdSize(
        adType: AdType,
        isExpandable: Boolean,
        context: Context,
        maxWidth: Int,
    ): AdSize {
        return when (adType) {
            AdType.Rectangle -> AdSize.getInlineAdaptiveBannerAdSize(maxWidth, AdSize.MEDIUM_RECTANGLE.height)
            AdType.LargeBanner -> AdSize.LARGE_BANNER
            AdType.Leaderboard -> AdSize.LEADERBOARD
            else -> {
                if (isExpandable) {
                    // A fresh config always uses 62. Otherwise a fallbackHeight of 90 gives
                    // maxWidth x 90, and a null fallbackHeight gives 62.
                    val height = if (adConfig.isFresh()) {
                        62
                    } else {
                        (fallbackHeight ?: 62)
                    }
                    AdSize.getInlineAdaptiveBannerAdSize(maxWidth, height)
                } else {
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, maxWidth)
                }
            }
        }
    }

    companion object
}
