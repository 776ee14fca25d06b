/*
 * Keeps a queue of ads for each placement and hands callers the ad at the head of each queue.
 * Whenever the repository's waterfalls flow emits, every queue is rebuilt from it, and a queue
 * found empty is refilled on demand. Callers read with nextAd, then report each impression or
 * dismissal, which shortens or removes the ad so the next one moves to the front. One counter
 * shared by all placements makes some refills return no ad.
 */
package com.selterex.app.ads

import com.selterex.app.SelteRex
import com.selterex.domain.model.ads.Ad
import com.selterex.domain.model.ads.Network
import com.selterex.domain.model.ads.Waterfalls
import device.DimensionUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.Logger
import util.dp
import waterfall.WaterfallRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AdController(
    app: SelteRex,
    private val waterfallRepository: WaterfallRepository,
) {

    // Static waterfalls are switched off; ads always come from the repository
    private val useStaticAds = DimensionUtils.isDebuggable(app) && false

    /**
     * Holds one copy-on-write list per placement, so removals from ad callbacks don't disturb
     * threads reading the same list; lists are replaced whole, never merged.
     */
    private var adsByPlacement: MutableMap<AdPlacement, CopyOnWriteArrayList<Ad>> = ConcurrentHashMap()
    /**
     * Counts refills across all placements together, not per placement; only advanceRotation reads
     * or resets it.
     */
    private var requestCount = 0

    init {
        waterfallRepository.waterfalls()
            .onEach(::onWaterfallsUpdated)
            .launchIn(app.applicationScope)
    }

    private fun createAdsForPlacement(placement: AdPlacement): List<Ad> = when (placement) {
        AdPlacement.GameList ->
            listOf(
                Ad(Network.PubMaticLargeBanner),
                Ad(Network.AdMobLargeBanner),
                Ad(Network.AdMobNative),
                Ad(Network.AdMobBanner),
                Ad(Network.AmazonBanner),
                Ad(Network.PubMaticBanner),
                Ad(Network.BackFillBanner, impressions = 2),
            )

        AdPlacement.News ->
            listOf(
                Ad(Network.PubMaticLargeBanner),
                Ad(Network.AdMobRectangle),
                Ad(Network.AmazonRectangle),
                Ad(Network.AdMobLargeBanner),
                Ad(Network.AdMobNative),
                Ad(Network.AdMobBanner),
                Ad(Network.AmazonBanner),
                Ad(Network.PubMaticBanner),
                Ad(Network.BackFillBanner),
            )

        AdPlacement.Banner ->
            listOf(
                Ad(Network.AdMobBanner),
                Ad(Network.AmazonBanner),
                Ad(Network.PubMaticBanner),
                Ad(Network.BackFillBanner),
            )
    }

    // Every tenth refill of a placement yields no ad
    private fun advanceRotation(): Boolean {
        // The count is incremented before the check: calls one to nine return false, and the tenth
        // reaches 10, resets to 0 and returns true.
        if (++requestCount >= 10) {
            requestCount = 0
            return true
        }
        return false
    }

    private fun onWaterfallsUpdated(waterfalls: Waterfalls) {
        AdPlacement.values().forEach { placement ->
            adsByPlacement[placement] = (if (useStaticAds) {
                createAdsForPlacement(placement)
            } else {
                BatterFormatter.waterfallAds(placement, waterfalls)
            }).let { ads -> CopyOnWriteArrayList(ads) }
        }
    }

    private fun removeAd(ad: Ad, placement: AdPlacement) {
        adsByPlacement[placement]?.remove(ad)
    }

    fun dismissAd(ad: Ad, placement: AdPlacement) {
        removeAd(ad, placement)
    }

    /**
     * Example: an ad created with impressions = 2 drops to 1 on the first call and stays at the
     * front; the second call drops it to 0 and removes it.
     */
    fun recordImpression(ad: Ad, placement: AdPlacement) {
        ad.impressions--
        if (ad.impressions <= 0) {
            removeAd(ad, placement)
        }
    }

    fun nextAd(placement: AdPlacement): Ad? {
        // True both when the placement has no list yet and when its list is empty, because a null
        // receiver makes the left side null, which is not false.
        if (adsByPlacement[placement]?.isEmpty() != false) {
            Logger.debug(this, "nextAd for $placement is empty, adding from repository")

            adsByPlacement[placement] = (if (useStaticAds) {
                createAdsForPlacement(placement)
            } else {
                BatterFormatter.waterfallAds(placement, waterfallRepository.waterfalls().value)
            }).let { ads -> CopyOnWriteArrayList(ads) }

            if (advanceRotation()) return null
        }
        // Peeks without removing, so the same ad comes back until recordImpression or dismissAd
        // takes it out; after a skipped refill, this returns the new list's first ad.
        return adsByPlacement[placement]?.firstOrNull()
    }

    companion object {
        val refreshInterval = 48.dp
        val frequencyCap = 6.dp
    }
}
