/*
 * Registers itself with a BidRequest on construction. After it sees an ad response or an error, it
 * gathers the signals of every other registered bidder concurrently into one query. Both of those
 * callbacks clear the first block's signals and set active to false, and that is what lets
 * requestData contribute.
 */
package app.bidding

import com.valtator.NimbusError
import interceptor.BidTokenListener
import interceptor.BidderResult
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection
import openrtb.BidQuery

class ParallelBidder(private val request: BidRequest) : BidTokenListener {
    init {
        request.bidders.add(this)
    }

    private val results = LinkedHashSet<BidTokenListener>()
    private var active = true

    override fun onError(e: NimbusError) {
        request.config.blocks[0].ext.signals = emptySet()
        active = false
    }

    override fun onAdResponse(nimbusResponse: NimbusBid) {
        request.config.blocks[0].ext.signals = emptySet()
        active = false
    }

    // Contributes only once a response or an error has been received
    @OptIn(FlowPreview::class)
    override suspend fun requestData(request: BidRequest): BidderResult? {
        if (active) return null

        // Leaving out this instance stops it from calling itself. flatMapMerge runs the other
        // bidders' requestData concurrently, and the LinkedHashSet drops duplicate signals while
        // keeping the order they were first seen. The request used here is the parameter, not the
        // one this instance registered with.
        val signals = request.bidders.toList().asFlow()
            .filter { it !== this }
            .flatMapMerge { bidder -> flow { bidder.requestData(request)?.query?.signals?.let { emitAll(it.asFlow()) } } }
            .toCollection(LinkedHashSet())

        // Only signals are set. The empty position and null metadata carry nothing else from this
        // bidder.
        return BidderResult(query = BidQuery(position = "", signals = signals))
    }

    override fun onRequest(request: BidRequest) = Unit
}
