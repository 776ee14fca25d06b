/*
 * Holds the mutable state of one bid request. This is a QueryBlock with a single Block whose ext
 * carries the position, a source CodecRequest with two fixed values, and the session id in its
 * ext. Registered bidders read and change this shared config.
 */
package app.bidding

import interceptor.BidTokenListener
import openrtb.BidQuery
import openrtb.Block
import openrtb.CodecRequest
import openrtb.QueryBlock
import render.AdSize
import sdk.Session

class BidRequest(
    position: String,
) {
    /**
     * A LinkedHashSet keeps bidders in the order they were added and ignores a listener added
     * twice.
     */
    val bidders = LinkedHashSet<BidTokenListener>()
    val config = QueryBlock(
        arrayOf(Block().apply {
            placement = null
            targeting = null
            nativeAd = null
            fullscreen = 0
            secure = 1
            ext = BidQuery(position = position)
        }),
        CodecRequest().apply {
            values["omidpn"] = "Valtator"
            values["omidpv"] = "2.33.0"
        },
    ).apply { ext["session_id"] = Session.id }
    var sizes = emptyArray<AdSize>()
    var token: String? = null
    var requestId = ""
    val mediationConfig = LinkedHashSet<Any>()

    /**
     * Replaces the source with a fresh CodecRequest, so any changed omidpn or omidpv value goes
     * back to the defaults.
     */
    fun resetMetadata () {
        config.source = CodecRequest().apply {
            values["omidpn"] = "Valtator"
            values["omidpv"] = "2.33.0"
        }
    }

    companion object {
        @JvmField
        val placementTypes = byteArrayOf(3, 5, 6, 7)

        @JvmField
        val placementIds = byteArrayOf(2, 5, 3, 6, 7, 8)
    }
}
