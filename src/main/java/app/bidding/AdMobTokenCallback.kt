/*
 * Bridges the Google Mobile Ads query-info callback to a suspended coroutine. It resumes the
 * coroutine with the generated QueryInfo, or logs the ad unit and message and fails it with a
 * NimbusError.
 */
package app.bidding

import com.valtator.NimbusError
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import kotlinx.coroutines.CancellableContinuation
import platform.AdLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AdMobTokenCallback(private val adUnitId: String, private val continuation: CancellableContinuation<QueryInfo?>) : QueryInfoGenerationCallback() {
    /**
     * The isActive check skips resuming a continuation that is already cancelled or completed.
     */
    override fun onSuccess(queryInfo: QueryInfo) { if (continuation.isActive) continuation.resume(queryInfo) }

    override fun onFailure(error: String) {
        AdLogger.log("Unable to retrieve AdMob Bidding token for $adUnitId - $error")
        if (continuation.isActive) continuation.resumeWithException(NimbusError(3, error, null))
    }
}
