/*
 * Builds a fullscreen BidRequest. It fills the first block's placement and targeting from
 * BidRequest's shared byte arrays and sets a single 320 by 480 size.
 */
package app.bidding

import openrtb.Placement
import openrtb.Targeting
import render.AdSize

object RequestFactory {

    fun create(position: String): BidRequest = BidRequest(position).apply {
        config.blocks[0].apply {
            fullscreen = 1
            placement = Placement(320, 480, 7, s = BidRequest.placementTypes)
            targeting = Targeting(t = BidRequest.placementIds, ssb = byteArrayOf(7))
        }
        sizes = arrayOf(AdSize(320, 480))
    }

}
