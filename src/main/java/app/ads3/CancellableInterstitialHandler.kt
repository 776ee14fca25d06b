package app.ads3

import app.superfan.logMessage
import app.superfan.logger
import kotlinx.coroutines.CoroutineScope

/** Runs when a waiting APS interstitial load is cancelled: logs it against [scope]. */
class CancellableInterstitialHandler(private val scope: CoroutineScope) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        logMessage(3, "AmazonInterstitial: invokeOnCancellation", cause, scope.logger)
    }
}
