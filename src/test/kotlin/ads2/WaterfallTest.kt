package ads2

import app.ads3.BidPriceTable
import com.selterex.domain.model.ads.AdSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The waterfall a slot runs: order, weighted mixes, the defaults it falls back to, APS bid prices (Robolectric: its logging is Android's). */
@RunWith(RobolectricTestRunner::class)
class WaterfallTest {

    /** The slots a slot's loads go through when each one fails: selectSlot until none is left. */
    private fun Waterfall.fallThrough() = generateSequence { selectSlot() }.toList()

    @Test
    fun failuresFallThroughTheEntriesInOrderAndAFillStartsOver() {
        val waterfall = Waterfall(listOf("nb", "az", "am", "bf"), AdPlacement.Banner, null)
        assertEquals(listOf(AdSlot.NimbusBanner, AdSlot.AmazonBanner, AdSlot.AdMobBanner, AdSlot.BackFillBanner), waterfall.fallThrough())
        assertNull(waterfall.selectSlot())
        waterfall.reset()
        assertEquals(AdSlot.NimbusBanner, waterfall.selectSlot())
    }

    @Test
    fun weightedMixPicksByPercentageThenTheOtherOnFailure() {
        val picks = (1..2000).map {
            val waterfall = Waterfall(listOf("am:75,bf:25"), AdPlacement.Banner, null)
            // A failure of the drawn slot hands on to the mix's other slot.
            val order = waterfall.fallThrough()
            assertEquals(setOf(AdSlot.AdMobBanner, AdSlot.BackFillBanner), order.toSet())
            order.first()
        }
        val share = picks.count { it == AdSlot.AdMobBanner } / 2000.0
        assertTrue("AdMob first in $share of draws", share in 0.70..0.80)
    }

    @Test
    fun unknownCodesFallBackToThePlacementsDefaultsWithinTheCap() {
        assertEquals(AdWaterfallConfig.bannerSlots, Waterfall(listOf("zz"), AdPlacement.Banner, null).fallThrough())
        assertEquals(AdWaterfallConfig.interstitialSlots.take(2), Waterfall(emptyList(), AdPlacement.Interstitial, 2).fallThrough())
    }

    @Test
    fun apsBidCodesLookUpTheirPrice() {
        assertEquals(0.10f, BidPriceTable.bidCodeToPrice["9nhxq8"])
        assertEquals(439, BidPriceTable.bidCodeToPrice.size)
        assertNull(BidPriceTable.bidCodeToPrice["not-a-code"])
    }
}
