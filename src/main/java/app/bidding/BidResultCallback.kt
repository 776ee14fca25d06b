/*
 * Turns bid listener callbacks into a suspended coroutine's result: a successful bid resumes it
 * with that bid, an error throws there.
 */
package app.bidding

import com.valtator.NimbusError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BidResultCallback(
    private val continuation: Continuation<NimbusBid>
) : NimbusResultListener, NimbusBidListener {

    override fun onError(e: NimbusError) {
        continuation.resumeWithException(e)
    }

    override fun onSuccess(bid: NimbusBid) {
        continuation.resume(bid)
    }
}
